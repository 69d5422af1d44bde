package app.download2;

/**
 * Reader of the 3D model held by MyGLRenderer. The .obj file itself is parsed by the native obj-lib
 * (MyGLRenderer.readFilePrepare / readFile, src/main/c/obj-lib.c); no caller uses a member of this class.
 */
public class ObjReader {
}
