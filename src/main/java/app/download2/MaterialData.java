package app.download2;

/**
 * 材质类
 */
public class MaterialData {
    public String name;//材质名
    public int illumination;//环境光照明度
    /**
     * Each array starts with three entries, so readers can fill them in place.
     */
    public float[] ambient = new float[3];//材质对环境光的反射
    public float[] diffuse = new float[3];//材质的漫反射光照
    public float[] specular = new float[3];//材质镜面光的颜色
    public float[] emission = new float[3];//自发光的性质
    public float shininess;//反光度
    public String diffuseTexture;//纹理贴图

    public MaterialData() {

    }
}
