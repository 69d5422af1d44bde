/*
 * Holds image and patient attributes read from a DICOM JSON object. In that object each key is an
 * eight-digit tag and each value is an object with a "vr" string and a "Value" array. Gson fills
 * the public fields through @SerializedName, and each field uses one of the nested wrapper
 * classes, chosen by the element type of its Value list. Most typed getters unwrap the first array
 * element and return a default when the wrapper, its list or that element is null: "" for text, 0
 * for numbers and 1 for slope. A few getters hand out the raw wrapper instead. The two float
 * window setters write into an existing list, so the wrapper must be set first, by parsing or by
 * the matching ...Data setter.
 */
package cn.galnefen.jdproject.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Serializable, and so does every nested wrapper class declared here. Any tag field
 * stays null when the source JSON lacks that tag, so read values through the getters that supply
 * defaults rather than through the fields.
 */
public class DcmData implements Serializable {

    /**
     * 00080023  检查日期
     */
    @SerializedName("00080023")
    public StringCommonData imageDate;

    /**
     * 00080033  检查时间
     */
    @SerializedName("00080033")
    public StringCommonData imageTime;

    /**
     * 00080060  成像设备的代码
     */
    @SerializedName("00080060")
    public StringCommonData modality;

    /**
     * 00080080  检查设备的医院
     */
    @SerializedName("00080080")
    public StringCommonData institution;

    /**
     * 00100010  病人姓名
     */
    @SerializedName("00100010")
    public PatientName patientName;

    /**
     * 00100020  病人ID
     */
    @SerializedName("00100020")
    public StringCommonData patientID;

    /**
     * 00100030  病人生日
     */
    @SerializedName("00100030")
    public PatientBirthDate patientBirthDate;

    /**
     * 00100040  病人性别
     */
    @SerializedName("00100040")
    public StringCommonData patientSex;

    /**
     * 00101010  病人年龄
     */
    @SerializedName("00101010")
    public StringCommonData patientAge;

    /**
     * 00180015  扫描体位
     */
    @SerializedName("00180015")
    public StringCommonData scanBody;

    /**
     * 00180050  层厚 mm
     */
    @SerializedName("00180050")
    public FloatCommonData sliceThickness;

    /**
     * 00180060  能量 KV
     */
    @SerializedName("00180060")
    public FloatCommonData kvp;

    /**
     * 00180080  重复时间 ms
     */
    @SerializedName("00180080")
    public FloatCommonData rt;

    /**
     * 00180081  回波时间 ms
     */
    @SerializedName("00180081")
    public FloatCommonData et;

    /**
     * 00180094  测量得到的FOV； 单位: mm
     */
    @SerializedName("00180094")
    public FloatCommonData fov;

    /**
     * 00181120  从图像的Z轴(扫描方向)到重力轴(解剖的Y轴方向)的夹角 度
     */
    @SerializedName("00181120")
    public FloatCommonData tilt;

    /**
     * 00181150  曝光时间 ms
     */
    @SerializedName("00181150")
    public FloatCommonData exposureTime;

    /**
     * 00181151  X-Ray 毫安 MAS
     */
    @SerializedName("00181151")
    public FloatCommonData tube;

    /**
     * 00181152  X-Ray 曝光 MAS
     */
    @SerializedName("00181152")
    public FloatCommonData exposure;

    /**
     * 00185100  病人俯卧位 (Head First-in=HFP)
     */
    @SerializedName("00185100")
    public StringCommonData position;

    /**
     * 00200011  序列号
     */
    @SerializedName("00200011")
    public StringCommonData seriesNumber;

    /**
     * 00200037  X轴像素点阵空间位置; Y轴像素点阵空间位置
     */
    @SerializedName("00200037")
    public FloatCommonData orientation;

    /**
     * 00201041  标识序列中单层图像的位置,可能使用倾斜G轴相对框架的法线方向,单位mm
     */
    @SerializedName("00201041")
    public FloatCommonData sliceLocation;

    /**
     * 00280004  图像 相对影像是RGB类型
     *
     * @see #getInterpretation <p>
     * 此方法返回类型为：
     * 0=没有类型  1=MONOCHROME1(黑底)  2=MONOCHROME2(白底)  3=YBR_RCT模式  4=PALETTE COLOR模式   5=其他模式
     * </p>
     */
    @SerializedName("00280004")
    public Interpretation interpretation;

    /**
     * 00280010  图像高度,单位像素; 0有默认值到dcm image中,最小值16
     */
    @SerializedName("00280010")
    public IntegerCommonData height;

    /**
     * 00280011  图像宽度,单位像素; 0有默认值到dcm image中,最小值16
     */
    @SerializedName("00280011")
    public IntegerCommonData width;

    /**
     * 00280030  横向比例; 纵向比例
     */
    @SerializedName("00280030")
    public FloatCommonData pixelSpacing;

    /**
     * 00280100  每个Pixel所占bit数量
     *
     * @see #getBitsAllocated
     */
    @SerializedName("00280100")
    public IntegerCommonData bitsAllocated;

    /**
     * 00280101  每个Pixel有效bit数量
     *
     * @see #getBitsStored
     */
    @SerializedName("00280101")
    public IntegerCommonData bitsStored;

    /**
     * 00280102  最高有效像素
     *
     * @see #getHighBit
     */
    @SerializedName("00280102")
    public IntegerCommonData highBit;

    /**
     * 00280103  像素点的符号(补码)
     *
     * @see #getRepresentation
     */
    @SerializedName("00280103")
    public IntegerCommonData representation;

    /**
     * 00280106  最小的像素值
     */
    @SerializedName("00280106")
    public IntegerCommonData smallestImagePixel;

    /**
     * 00280107  最大的像素值
     */
    @SerializedName("00280107")
    public IntegerCommonData largestImagePixel;

    /**
     * 00281050  窗位; 256灰度图像是以127作为窗位
     */
    @SerializedName("00281050")
    public FloatCommonData windowCenter;

    /**
     * 00281051  窗宽; 256灰度图像是以256作为窗宽
     */
    @SerializedName("00281051")
    public FloatCommonData windowWidth;

    /**
     * 00281052  将原始采集到的image像素点阵的值映射为CT值的线性变换的截距;通常值为-1024,默认值为0
     */
    @SerializedName("00281052")
    public FloatCommonData intercept;

    /**
     * 00281053  将原始采集到的image像素点阵的值映射为CT值的线性变换的斜率;通常值为1,默认值为1
     */
    @SerializedName("00281053")
    public FloatCommonData slope;

    /**
     * Leaves every tag field null. Gson can use this constructor when it builds an instance, and
     * tags absent from the JSON then read as the getters' defaults.
     */
    public DcmData() {
    }

    /**
     * Wrapper for the photometric-interpretation tag. Its Value holds strings such as MONOCHROME2,
     * which getInterpretation turns into a small integer code.
     */
    public static class Interpretation implements Serializable {

        /**
         * Value representation code, kept exactly as read from the JSON; no method here checks it.
         */
        public String vr;
        public List<String> Value;

        public List<String> getValue() {
            return Value;
        }

        public String getVr() {
            return vr;
        }

        public void setValue(List<String> Value) {
            this.Value = Value;
        }

        public void setVr(String vr) {
            this.vr = vr;
        }

        /**
         * Printed inside DcmData.toString, showing vr and the whole Value list.
         */
        @Override
        public String toString() {
            return "Interpretation{" +
                    "vr='" + vr + '\'' +
                    ", Value=" + Value +
                    '}';
        }
    }

    /**
     * 获取每个Pixel所占bit数量
     */
    public Integer getBitsAllocated() {
        // The checks short-circuit in order: wrapper, then list, then first element. A failure at
        // any step gives 0, so 0 means the tag was absent rather than a real bit depth. Example:
        // Value [16] returns 16, while Value [null] returns 0.
        return (bitsAllocated != null && bitsAllocated.getValue() != null && bitsAllocated.getValue().get(0) != null) ? bitsAllocated.getValue().get(0) : 0;
    }

    /**
     * 获取每个Pixel有效bit数量
     */
    public Integer getBitsStored() {
        // Uses the same first-element unwrap as getBitsAllocated, so a missing tag reads as 0 bits
        // stored.
        return (bitsStored != null && bitsStored.getValue() != null && bitsStored.getValue().get(0) != null) ? bitsStored.getValue().get(0) : 0;
    }

    /**
     * 获取 dcm回波时间
     */
    public Float getEt() {
        // Both ternary branches are float, so the boxed result is never null; a missing tag gives
        // 0.0.
        return (et != null && et.getValue() != null && et.getValue().get(0) != null) ? et.getValue().get(0) : 0f;
    }

    /**
     * 获取 dcm暴露X线的MAS值
     */
    public Float getExposure() {
        // Same unwrap; only the first value is read even if Value holds several.
        return (exposure != null && exposure.getValue() != null && exposure.getValue().get(0) != null) ? exposure.getValue().get(0) : 0f;
    }

    /**
     * Returns a primitive float, unlike the boxed getters around it. The null checks must stay,
     * because unboxing a null Float here would throw.
     */
    public float getExposureTime() {
        return (exposureTime != null && exposureTime.getValue() != null && exposureTime.getValue().get(0) != null) ? exposureTime.getValue().get(0) : 0f;
    }

    /**
     * 获取 dcm测量得到的FOV,单位mm
     */
    public Float getFov() {
        // A missing FOV reads as 0.0, the same as a measured zero.
        return (fov != null && fov.getValue() != null && fov.getValue().get(0) != null) ? fov.getValue().get(0) : 0f;
    }

    /**
     * 获取 dcm帧数
     */
    public Integer getFrames() {
        // Reads the frames field (tag 00280008), which is declared further down among the setters.
        // A missing tag gives 0, so an image without that tag reports 0 frames, not 1.
        return (frames != null && frames.getValue() != null && frames.getValue().get(0) != null) ? frames.getValue().get(0) : 0;
    }

    /**
     * 获取 dcm图像高度,单位像素; 0有默认值,最小值16
     */
    public Integer getHeight() {
        // Returns 0 when the tag is absent; no minimum is applied here, whatever the field comment
        // says about 16.
        return (height != null && height.getValue() != null && height.getValue().get(0) != null) ? height.getValue().get(0) : 0;
    }

    /**
     * 获取 dcm最高有效像素
     *
     * @see #highBit
     */
    public Integer getHighBit() {
        return (highBit != null && highBit.getValue() != null && highBit.getValue().get(0) != null) ? highBit.getValue().get(0) : 0;
    }

    /**
     * 获取 dcm检查日期
     */
    public String getImageDate() {
        // The date text is returned as stored in the JSON, with no parsing or format check.
        return (imageDate != null && imageDate.getValue() != null && imageDate.getValue().get(0) != null) ? imageDate.getValue().get(0) : "";
    }

    /**
     * 获取 dcm检查时间
     */
    public String getImageTime() {
        return (imageTime != null && imageTime.getValue() != null && imageTime.getValue().get(0) != null) ? imageTime.getValue().get(0) : "";
    }

    /**
     * 获取 检查设备的医院;从dcm中获取
     */
    public String getInstitution() {
        return (institution != null && institution.getValue() != null && institution.getValue().get(0) != null) ? institution.getValue().get(0) : "";
    }

    /**
     * 获取 将原始采集到的image像素点阵的值映射为CT值的线性变换的截距;通常值为-1024,默认值为0
     */
    public Float getIntercept() {
        // The default of 0 pairs with getSlope's default of 1 to give an identity mapping: raw 100
        // becomes 100 * 1 + 0 = 100.
        return (intercept != null && intercept.getValue() != null && intercept.getValue().get(0) != null) ? intercept.getValue().get(0) : 0f;
    }

    /**
     * 获取 dcm图像相对影像是RGB类型  0:=没有类型; 1:=MONOCHROME1(黑底); 2:=MONOCHROME2(白底); 3:=YBR_RCT模式; 4:=PALETTE COLOR模式; 5:=其他模式
     *
     * @see #interpretation
     */
    public int getInterpretation() {
        // The outer guard treats a missing wrapper, a null list, a null first entry and an empty
        // string alike; all of them give 0.
        if (interpretation != null && interpretation.getValue() != null && interpretation.getValue().get(0) != null && !"".equals(interpretation.getValue().get(0))) {
            // Comparisons are exact and case-sensitive on element 0. RGB shares code 3 with
            // YBR_RCT, so callers cannot tell the two apart.
            if ("YBR_RCT".equals(interpretation.getValue().get(0)) || "RGB".equals(interpretation.getValue().get(0))) {
                return 3;
            } else if ("MONOCHROME2".equals(interpretation.getValue().get(0))) {
                return 2;
            } else if ("MONOCHROME1".equals(interpretation.getValue().get(0))) {
                return 1;
            } else if ("PALETTE COLOR".equals(interpretation.getValue().get(0))) {
                return 4;
            } else {
                // Any other non-empty value, for example YBR_FULL or a lower-case monochrome2,
                // ends up here as 5.
                return 5;
            }
        } else {
            return 0;
        }
    }

    /**
     * 获取 dcm能量,KV
     */
    public float getKvp() {
        // Returns a primitive float; the int literal 0 is widened, so a missing tag gives 0.0f.
        return (kvp != null && kvp.getValue() != null && kvp.getValue().get(0) != null) ? kvp.getValue().get(0) : 0;
    }

    /**
     * 获取 dcm最大的像素值
     */
    public IntegerCommonData getLargestImagePixel() {
        // Hands back the raw wrapper, which may be null. Callers must unwrap Value themselves,
        // unlike most getters here.
        return largestImagePixel;
    }

    /**
     * 获取 dcm成像设备的代码
     */
    public String getModality() {
        return (modality != null && modality.getValue() != null && modality.getValue().get(0) != null) ? modality.getValue().get(0) : "";
    }

    /**
     * 获取 dcm图像方向
     */
    public FloatCommonData getOrientation() {
        // Raw wrapper that may be null; the caller reads every entry of its Value list itself.
        return orientation;
    }

    /**
     * 获取 dcm病人年龄
     */
    public String getPatientAge() {
        return (patientAge != null && patientAge.getValue() != null && patientAge.getValue().get(0) != null) ? patientAge.getValue().get(0) : "";
    }

    /**
     * 获取 dcm病人生日
     */
    public PatientBirthDate getPatientBirthDate() {
        // Returns the wrapper itself, possibly null, rather than a date string.
        return patientBirthDate;
    }

    /**
     * 获取 dcm病人ID
     */
    public String getPatientID() {
        return (patientID != null && patientID.getValue() != null && patientID.getValue().get(0) != null) ? patientID.getValue().get(0) : "";
    }

    /**
     * 获取 dcm病人姓名
     */
    public String getPatientName() {
        // Needs a fourth check because each name entry is an object. Returns the Alphabetic
        // component of the first entry, or "" when it or any level above it is null. Gson drops
        // other name components, since ValueBeanX has no fields for them.
        return (patientName != null && patientName.getValue() != null && patientName.getValue().get(0) != null && patientName.getValue().get(0).getAlphabetic() != null) ? patientName.getValue().get(0).getAlphabetic() : "";
    }

    /**
     * 获取 dcm病人性别
     */
    public String getPatientSex() {
        return (patientSex != null && patientSex.getValue() != null && patientSex.getValue().get(0) != null) ? patientSex.getValue().get(0) : "";
    }

    /**
     * 获取 dcm横向比例,纵向比例
     */
    public List<Float> getPixelSpacing() {
        // A missing tag yields a fresh two-element list [0.0, 0.0], so callers can index 0 and 1.
        // The list is built anew on each call, and changes to it do not reach this object.
        if (pixelSpacing == null) {
            ArrayList<Float> stringList = new ArrayList<>();
            stringList.add(0f);
            stringList.add(0f);
            return stringList;
        }
        // With the tag present, the wrapper's own Value list is returned, so changes made by the
        // caller alter this object. If that list or its first entry is null, the result is null
        // rather than the [0.0, 0.0] default.
        return (pixelSpacing.getValue() != null && pixelSpacing.getValue().get(0) != null) ? pixelSpacing.getValue() : null;
    }

    /**
     * 获取 dcm扫描位置
     */
    public String getPosition() {
        return (position != null && position.getValue() != null && position.getValue().get(0) != null) ? position.getValue().get(0) : "";
    }

    /**
     * 获取 dcm像素点的符号(补码) 0:=无符号整数; 1:=补码整数
     *
     * @see #representation
     */
    public Integer getRepresentation() {
        // A missing tag also gives 0, so absence reads the same as unsigned pixels.
        return (representation != null && representation.getValue() != null && representation.getValue().get(0) != null) ? representation.getValue().get(0) : 0;
    }

    /**
     * 获取 dcm重复时间
     */
    public Float getRt() {
        return (rt != null && rt.getValue() != null && rt.getValue().get(0) != null) ? rt.getValue().get(0) : 0f;
    }

    /**
     * 获取 dcm扫描体位
     */
    public String getScanBody() {
        return (scanBody != null && scanBody.getValue() != null && scanBody.getValue().get(0) != null) ? scanBody.getValue().get(0) : "";
    }

    /**
     * 获取 dcm序列号
     */
    public String getSeriesNumber() {
        return (seriesNumber != null && seriesNumber.getValue() != null && seriesNumber.getValue().get(0) != null) ? seriesNumber.getValue().get(0) : "";
    }

    /**
     * 获取 dcm层点的位置
     */
    public Float getSliceLocation() {
        return (sliceLocation != null && sliceLocation.getValue() != null && sliceLocation.getValue().get(0) != null) ? sliceLocation.getValue().get(0) : 0f;
    }

    /**
     * 获取 dcm层厚 mm
     */
    public Float getSliceThickness() {
        return (sliceThickness != null && sliceThickness.getValue() != null && sliceThickness.getValue().get(0) != null) ? sliceThickness.getValue().get(0) : 0f;
    }

    /**
     * 获取 dcm将原始采集到的image像素点阵的值映射为CT值的（线性变换的）斜率;通常值为1;默认值为1
     */
    public Float getSlope() {
        // The only numeric getter whose default is 1 rather than 0, so a missing slope leaves raw
        // values unscaled.
        return (slope != null && slope.getValue() != null && slope.getValue().get(0) != null) ? slope.getValue().get(0) : 1f;
    }

    /**
     * 获取 dcm最小的像素值
     */
    public IntegerCommonData getSmallestImagePixel() {
        // Raw wrapper, possibly null; no default is applied.
        return smallestImagePixel;
    }

    /**
     * 获取 dcm从图像的Z轴(扫描方向)到重力轴(解剖的Y轴方向)的夹角
     */
    public Float getTilt() {
        return (tilt != null && tilt.getValue() != null && tilt.getValue().get(0) != null) ? tilt.getValue().get(0) : 0f;
    }

    /**
     * 获取 dcm X-Ray毫安
     */
    public FloatCommonData getTube() {
        // Returns the wrapper, not a float, and it may be null.
        return tube;
    }

    /**
     * 获取 dcm图像宽度,单位像素
     */
    public Integer getWidth() {
        // Returns 0 when the tag is absent, the same default as getHeight.
        return (width != null && width.getValue() != null && width.getValue().get(0) != null) ? width.getValue().get(0) : 0;
    }

    /**
     * 获取 dcm窗位
     */
    public Float getWindowCenter() {
        // 0.0 is both the default for a missing tag and a value a file could hold;
        // isHavaWindowCenter treats both the same.
        return (windowCenter != null && windowCenter.getValue() != null && windowCenter.getValue().get(0) != null) ? windowCenter.getValue().get(0) : 0f;
    }

    /**
     * 获取 dcm窗宽
     */
    public Float getWindowWidth() {
        return (windowWidth != null && windowWidth.getValue() != null && windowWidth.getValue().get(0) != null) ? windowWidth.getValue().get(0) : 0f;
    }

    /**
     * 是否存在窗位
     */
    public boolean isHavaWindowCenter() {
        // A centre of exactly 0 counts as absent. Example: Value [0.0] returns false and Value
        // [40.0] returns true, as does a missing wrapper returning false.
        if (windowCenter == null || getWindowCenter() == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 是否存在窗宽
     */
    public boolean isHaveWindowWidth() {
        // Follows the same rule as isHavaWindowCenter: a width of 0.0 or a missing tag both give
        // false.
        if (windowWidth == null || getWindowWidth() == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 00080023  检查日期
     */
    public void setImageDate(StringCommonData imageDate) {
        // Like the other wrapper setters, this replaces the whole wrapper, vr included. Passing
        // null is accepted, and the matching getter then returns its default.
        this.imageDate = imageDate;
    }

    /**
     * 00080033  检查时间
     */
    public void setImageTime(StringCommonData imageTime) {
        this.imageTime = imageTime;
    }

    /**
     * 00080060  成像设备的代码
     */
    public void setModality(StringCommonData modality) {
        this.modality = modality;
    }

    /**
     * 00080080  检查设备的医院
     */
    public void setInstitution(StringCommonData institution) {
        this.institution = institution;
    }

    /**
     * 00100010  病人姓名
     */
    public void setPatientName(PatientName patientName) {
        this.patientName = patientName;
    }

    /**
     * 00100020  病人ID
     */
    public void setPatientID(StringCommonData patientID) {
        this.patientID = patientID;
    }

    /**
     * 00100030  病人生日
     */
    public void setPatientBirthDate(PatientBirthDate patientBirthDate) {
        this.patientBirthDate = patientBirthDate;
    }

    /**
     * 00100040  病人性别
     */
    public void setPatientSex(StringCommonData patientSex) {
        this.patientSex = patientSex;
    }

    /**
     * 00101010  病人年龄
     */
    public void setPatientAge(StringCommonData patientAge) {
        this.patientAge = patientAge;
    }

    /**
     * 00180015  扫描体位
     */
    public void setScanBody(StringCommonData scanBody) {
        this.scanBody = scanBody;
    }

    /**
     * 00180050  层厚 mm
     */
    public void setSliceThickness(FloatCommonData sliceThickness) {
        this.sliceThickness = sliceThickness;
    }

    /**
     * 00180060  能量 KV
     */
    public void setKvp(FloatCommonData kvp) {
        this.kvp = kvp;
    }

    /**
     * 00180080  重复时间 ms
     */
    public void setRt(FloatCommonData rt) {
        this.rt = rt;
    }

    /**
     * 00180081  回波时间 ms
     */
    public void setEt(FloatCommonData et) {
        this.et = et;
    }

    /**
     * 00180094  测量得到的FOV; 单位: mm
     */
    public void setFov(FloatCommonData fov) {
        this.fov = fov;
    }

    /**
     * 00181120  从图像的Z轴(扫描方向)到重力轴(解剖的Y轴方向)的夹角 度
     */
    public void setTilt(FloatCommonData tilt) {
        this.tilt = tilt;
    }

    /**
     * 00181150  曝光时间 ms
     */
    public void setExposureTime(FloatCommonData exposureTime) {
        this.exposureTime = exposureTime;
    }

    /**
     * 00181151  X-Ray 毫安 MAS
     */
    public void setTube(FloatCommonData tube) {
        this.tube = tube;
    }

    /**
     * 00181152  X-Ray 曝光 MAS
     */
    public void setExposure(FloatCommonData exposure) {
        this.exposure = exposure;
    }

    /**
     * 00185100  病人俯卧位 (Head First-in=HFP)
     */
    public void setPosition(StringCommonData position) {
        this.position = position;
    }

    /**
     * 00200011  序列号
     */
    public void setSeriesNumber(StringCommonData seriesNumber) {
        this.seriesNumber = seriesNumber;
    }

    /**
     * 00200037  X轴像素点阵空间位置; Y轴像素点阵空间位置
     */
    public void setOrientation(FloatCommonData orientation) {
        this.orientation = orientation;
    }

    /**
     * 00201041  标识序列中单层图像的位置,可能使用倾斜G轴相对框架的法线方向,单位mm
     */
    public void setSliceLocation(FloatCommonData sliceLocation) {
        this.sliceLocation = sliceLocation;
    }

    /**
     * 00280004  图像 相对影像是RGB类型
     *
     * @see #getInterpretation
     */
    public void setInterpretation(Interpretation interpretation) {
        this.interpretation = interpretation;
    }

    /**
     * 00280008  帧数
     */
    @SerializedName("00280008")
    public IntegerCommonData frames;

    /**
     * 00280010  图像高度,单位像素; 0有默认值到dcm image中,最小值16
     */
    public void setHeight(IntegerCommonData height) {
        this.height = height;
    }

    /**
     * 00280011  图像宽度,单位像素; 0有默认值到dcm image中,最小值16
     */
    public void setWidth(IntegerCommonData width) {
        this.width = width;
    }

    /**
     * 00280030  横向比例; 纵向比例
     */
    public void setPixelSpacing(FloatCommonData pixelSpacing) {
        this.pixelSpacing = pixelSpacing;
    }

    /**
     * 00280100   每个Pixel所占bit数量
     */
    public void setBitsAllocated(IntegerCommonData bitsAllocated) {
        this.bitsAllocated = bitsAllocated;
    }

    /**
     * 00280101   每个Pixel有效bit数量
     */
    public void setBitsStored(IntegerCommonData bitsStored) {
        this.bitsStored = bitsStored;
    }

    /**
     * 00280102   最高有效像素
     */
    public void setHighBit(IntegerCommonData highBit) {
        this.highBit = highBit;
    }

    /**
     * 00280103   像素点的符号(补码)
     */
    public void setRepresentation(IntegerCommonData representation) {
        this.representation = representation;
    }

    /**
     * 00280106   dcm最小的像素值
     */
    public void setSmallestImagePixel(IntegerCommonData smallestImagePixel) {
        this.smallestImagePixel = smallestImagePixel;
    }

    /**
     * 00280107   dcm最大的像素值
     */
    public void setLargestImagePixel(IntegerCommonData largestImagePixel) {
        this.largestImagePixel = largestImagePixel;
    }

    /**
     * 00281050   窗位; 256灰度图像是以127作为窗位
     */
    public void setWindowCenter(float windowCenter) {
        // Inserts at index 0 rather than replacing, so the new value becomes what getWindowCenter
        // returns and earlier values shift right. Example: [40.0] becomes [50.0, 40.0] after
        // setWindowCenter(50). The wrapper and its Value list must already exist and accept
        // additions, for instance after parsing or after setWindowCenterData.
        this.windowCenter.getValue().add(0, windowCenter);
    }

    /**
     * 00281050   窗位
     */
    public void setWindowCenterData(FloatCommonData windowCenter) {
        // Replaces the wrapper itself; call this before setWindowCenter when the tag was missing.
        this.windowCenter = windowCenter;
    }

    /**
     * 00281051   窗宽; 256灰度图像是以256作为窗宽
     */
    public void setWindowWidth(float windowWidth) {
        // Inserts at index 0 just like setWindowCenter, so getWindowWidth then returns this value.
        // The wrapper and its list must already exist.
        this.windowWidth.getValue().add(0, windowWidth);
    }

    /**
     * 00281051  窗宽
     */
    public void setWindowWidthData(FloatCommonData windowWidth) {
        // Replaces the wrapper and must precede setWindowWidth if the tag was absent.
        this.windowWidth = windowWidth;
    }

    /**
     * 00281052  将原始采集到的image像素点阵的值映射为CT值的线性变换的截距;通常值为-1024,默认值为0
     */
    public void setIntercept(FloatCommonData intercept) {
        this.intercept = intercept;
    }

    /**
     * 00281053  将原始采集到的image像素点阵的值映射为CT值的线性变换的斜率;通常值为1,默认值为1
     */
    public void setSlope(FloatCommonData slope) {
        this.slope = slope;
    }

    /**
     * Generic wrapper for text-valued tags. The JSON object's vr and Value keys map onto these two
     * fields by name.
     */
    public static class StringCommonData implements Serializable {

        public String vr;
        /**
         * Capitalised to match the JSON key; the DcmData getters read element 0 only.
         */
        public List<String> Value;

        public List<String> getValue() {
            return Value;
        }

        public String getVr() {
            return vr;
        }

        public void setValue(List<String> Value) {
            this.Value = Value;
        }

        public void setVr(String vr) {
            this.vr = vr;
        }

        @Override
        public String toString() {
            return "StringCommonData{" +
                    "vr='" + vr + '\'' +
                    ", Value=" + Value +
                    '}';
        }
    }

    /**
     * Same shape as StringCommonData but a separate type, so getPatientBirthDate returns it
     * unwrapped.
     */
    public static class PatientBirthDate implements Serializable {

        public String vr;
        public List<String> Value;

        public List<String> getValue() {
            return Value;
        }

        public String getVr() {
            return vr;
        }

        public void setValue(List<String> Value) {
            this.Value = Value;
        }

        public void setVr(String vr) {
            this.vr = vr;
        }

        @Override
        public String toString() {
            return "PatientBirthDate{" +
                    "vr='" + vr + '\'' +
                    ", Value=" + Value +
                    '}';
        }
    }

    /**
     * Wrapper for decimal tags. Gson fills Value with Float elements, and multi-valued tags such
     * as pixel spacing keep every entry.
     */
    public static class FloatCommonData implements Serializable {

        public String vr;
        public List<Float> Value;

        public List<Float> getValue() {
            return Value;
        }

        public String getVr() {
            return vr;
        }

        public void setValue(List<Float> Value) {
            this.Value = Value;
        }

        public void setVr(String vr) {
            this.vr = vr;
        }

        @Override
        public String toString() {
            return "FloatCommonData{" +
                    "vr='" + vr + '\'' +
                    ", Value=" + Value +
                    '}';
        }
    }

    /**
     * Wrapper for integer tags; the DcmData getters take element 0 and fall back to 0.
     */
    public static class IntegerCommonData implements Serializable {

        public String vr;
        public List<Integer> Value;

        public List<Integer> getValue() {
            return Value;
        }

        public String getVr() {
            return vr;
        }

        public void setValue(List<Integer> Value) {
            this.Value = Value;
        }

        public void setVr(String vr) {
            this.vr = vr;
        }

        @Override
        public String toString() {
            return "IntegerCommonData{" +
                    "vr='" + vr + '\'' +
                    ", Value=" + Value +
                    '}';
        }
    }
    /**
     * Name wrapper whose Value entries are objects rather than plain strings, which is why it uses
     * ValueBeanX.
     */
    public static class PatientName implements Serializable {

        public String vr;
        public List<ValueBeanX> Value;

        public List<ValueBeanX> getValue() {
            return Value;
        }

        public String getVr() {
            return vr;
        }

        public void setValue(List<ValueBeanX> Value) {
            this.Value = Value;
        }

        public void setVr(String vr) {
            this.vr = vr;
        }

        @Override
        public String toString() {
            return "PatientName{" +
                    "vr='" + vr + '\'' +
                    ", Value=" + Value +
                    '}';
        }

        /**
         * One person-name entry, of which only the Alphabetic component is kept.
         */
        public static class ValueBeanX implements Serializable {
            /**
             * Capitalised so Gson matches the JSON key by field name.
             */
            public String Alphabetic;

            public String getAlphabetic() {
                return Alphabetic;
            }

            public void setAlphabetic(String Alphabetic) {
                this.Alphabetic = Alphabetic;
            }
        }
    }

    @Override
    public String toString() {
        // Each wrapper prints through its own toString, giving vr and its full Value list; a
        // missing wrapper prints as null.
        return "DcmData{" +
                "imageDate=" + imageDate +
                ", imageTime=" + imageTime +
                ", modality=" + modality +
                ", institution=" + institution +
                ", patientName=" + patientName +
                ", patientID=" + patientID +
                ", patientBirthDate=" + patientBirthDate +
                ", patientSex=" + patientSex +
                ", patientAge=" + patientAge +
                ", scanBody=" + scanBody +
                ", sliceThickness=" + sliceThickness +
                ", kvp=" + kvp +
                ", rt=" + rt +
                ", et=" + et +
                ", fov=" + fov +
                ", tilt=" + tilt +
                ", exposureTime=" + exposureTime +
                ", tube=" + tube +
                ", exposure=" + exposure +
                ", position=" + position +
                ", seriesNumber=" + seriesNumber +
                ", orientation=" + orientation +
                ", sliceLocation=" + sliceLocation +
                ", interpretation=" + interpretation +
                ", height=" + height +
                ", width=" + width +
                ", pixelSpacing=" + pixelSpacing +
                ", bitsAllocated=" + bitsAllocated +
                ", bitsStored=" + bitsStored +
                ", highBit=" + highBit +
                ", representation=" + representation +
                ", windowCenter=" + windowCenter +
                ", windowWidth=" + windowWidth +
                ", intercept=" + intercept +
                ", slope=" + slope +
                '}';
    }
}
