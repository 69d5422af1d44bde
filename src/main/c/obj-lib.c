/*
 * obj-lib: the native methods of cn.galnefen.objlib.MyGLRenderer.
 * readFilePrepare counts the vertices, normals and triangles of a Wavefront .obj file into the renderer's
 * vCount / vnCount / fCount; readFile fills triangle.fvArray (x y z of every triangle corner) and
 * triangle.fvnArray (the matching normals) and sets renderer.center to the middle of the bounding box.
 * Polygons are split into triangle fans; a corner without a normal gets the normal of its face.
 */
#include <jni.h>
#include <math.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define MAX_CORNERS 64

static int corner_count(const char *p)
{
    int n = 0;
    while (*p) {
        while (*p == ' ' || *p == '\t') p++;
        if (!*p || *p == '\n' || *p == '\r') break;
        n++;
        while (*p && *p != ' ' && *p != '\t' && *p != '\n' && *p != '\r') p++;
    }
    return n;
}

JNIEXPORT void JNICALL Java_cn_galnefen_objlib_MyGLRenderer_readFilePrepare(JNIEnv *env, jobject self,
        jstring jpath, jint vCount, jint vnCount, jint fCount)
{
    const char *path = (*env)->GetStringUTFChars(env, jpath, NULL);
    FILE *f = fopen(path, "r");
    (*env)->ReleaseStringUTFChars(env, jpath, path);
    int v = 0, vn = 0, tri = 0;
    if (f) {
        char line[4096];
        while (fgets(line, sizeof line, f)) {
            if (line[0] == 'v' && (line[1] == ' ' || line[1] == '\t')) v++;
            else if (line[0] == 'v' && line[1] == 'n') vn++;
            else if (line[0] == 'f' && (line[1] == ' ' || line[1] == '\t')) {
                int n = corner_count(line + 2);
                if (n >= 3) tri += n - 2;
            }
        }
        fclose(f);
    }
    jclass cls = (*env)->GetObjectClass(env, self);
    (*env)->SetIntField(env, self, (*env)->GetFieldID(env, cls, "vCount", "I"), v);
    (*env)->SetIntField(env, self, (*env)->GetFieldID(env, cls, "vnCount", "I"), vn);
    (*env)->SetIntField(env, self, (*env)->GetFieldID(env, cls, "fCount", "I"), tri);
}

/* index as written (1-based, or negative = from the end) to 0-based; -1 if absent or out of range */
static int to_index(long i, int count)
{
    if (i > 0 && i <= count) return (int) i - 1;
    if (i < 0 && -i <= count) return count + (int) i;
    return -1;
}

JNIEXPORT void JNICALL Java_cn_galnefen_objlib_MyGLRenderer_readFile(JNIEnv *env, jobject self,
        jstring jpath, jint vCount, jint vnCount, jfloat fCount, jobject triangle)
{
    int triangles = (int) fCount;
    float *v = calloc((size_t) (vCount > 0 ? vCount : 1) * 3, sizeof(float));
    float *vn = calloc((size_t) (vnCount > 0 ? vnCount : 1) * 3, sizeof(float));
    float *fv = calloc((size_t) (triangles > 0 ? triangles : 1) * 9, sizeof(float));
    float *fvn = calloc((size_t) (triangles > 0 ? triangles : 1) * 9, sizeof(float));
    int nv = 0, nvn = 0, nt = 0;
    float min[3] = {0, 0, 0}, max[3] = {0, 0, 0};

    const char *path = (*env)->GetStringUTFChars(env, jpath, NULL);
    FILE *f = fopen(path, "r");
    (*env)->ReleaseStringUTFChars(env, jpath, path);
    if (f) {
        char line[4096];
        while (fgets(line, sizeof line, f)) {
            if (line[0] == 'v' && (line[1] == ' ' || line[1] == '\t') && nv < vCount) {
                float *p = v + nv * 3;
                sscanf(line + 2, "%f %f %f", p, p + 1, p + 2);
                for (int k = 0; k < 3; k++) {
                    if (nv == 0 || p[k] < min[k]) min[k] = p[k];
                    if (nv == 0 || p[k] > max[k]) max[k] = p[k];
                }
                nv++;
            } else if (line[0] == 'v' && line[1] == 'n' && nvn < vnCount) {
                float *p = vn + nvn * 3;
                sscanf(line + 3, "%f %f %f", p, p + 1, p + 2);
                nvn++;
            } else if (line[0] == 'f' && (line[1] == ' ' || line[1] == '\t')) {
                int vi[MAX_CORNERS], ni[MAX_CORNERS], n = 0;
                char *tok = strtok(line + 2, " \t\r\n");
                while (tok && n < MAX_CORNERS) {
                    long a = strtol(tok, NULL, 10), c = 0;
                    char *s1 = strchr(tok, '/');
                    if (s1) {
                        char *s2 = strchr(s1 + 1, '/');
                        if (s2) c = strtol(s2 + 1, NULL, 10);
                    }
                    vi[n] = to_index(a, nv);
                    ni[n] = to_index(c, nvn);
                    n++;
                    tok = strtok(NULL, " \t\r\n");
                }
                for (int k = 1; k + 1 < n && nt < triangles; k++) {
                    int corner[3] = {0, k, k + 1};
                    float *out = fv + nt * 9, *outn = fvn + nt * 9;
                    for (int c = 0; c < 3; c++) {
                        int idx = vi[corner[c]];
                        for (int d = 0; d < 3; d++) out[c * 3 + d] = idx >= 0 ? v[idx * 3 + d] : 0;
                    }
                    /* face normal: (b - a) x (c - a) */
                    float e1[3], e2[3], fn[3];
                    for (int d = 0; d < 3; d++) {
                        e1[d] = out[3 + d] - out[d];
                        e2[d] = out[6 + d] - out[d];
                    }
                    fn[0] = e1[1] * e2[2] - e1[2] * e2[1];
                    fn[1] = e1[2] * e2[0] - e1[0] * e2[2];
                    fn[2] = e1[0] * e2[1] - e1[1] * e2[0];
                    float len = sqrtf(fn[0] * fn[0] + fn[1] * fn[1] + fn[2] * fn[2]);
                    if (len > 0) for (int d = 0; d < 3; d++) fn[d] /= len;
                    for (int c = 0; c < 3; c++) {
                        int idx = ni[corner[c]];
                        for (int d = 0; d < 3; d++) outn[c * 3 + d] = idx >= 0 ? vn[idx * 3 + d] : fn[d];
                    }
                    nt++;
                }
            }
        }
        fclose(f);
    }

    jclass tcls = (*env)->GetObjectClass(env, triangle);
    jfloatArray a = (*env)->NewFloatArray(env, nt * 9);
    (*env)->SetFloatArrayRegion(env, a, 0, nt * 9, fv);
    (*env)->SetObjectField(env, triangle, (*env)->GetFieldID(env, tcls, "fvArray", "[F"), a);
    jfloatArray b = (*env)->NewFloatArray(env, nt * 9);
    (*env)->SetFloatArrayRegion(env, b, 0, nt * 9, fvn);
    (*env)->SetObjectField(env, triangle, (*env)->GetFieldID(env, tcls, "fvnArray", "[F"), b);

    jclass cls = (*env)->GetObjectClass(env, self);
    jfloatArray center = (jfloatArray) (*env)->GetObjectField(env, self, (*env)->GetFieldID(env, cls, "center", "[F"));
    if (center != NULL && (*env)->GetArrayLength(env, center) >= 3) {
        float mid[3];
        for (int d = 0; d < 3; d++) mid[d] = (min[d] + max[d]) / 2;
        (*env)->SetFloatArrayRegion(env, center, 0, 3, mid);
    }
    free(v);
    free(vn);
    free(fv);
    free(fvn);
}
