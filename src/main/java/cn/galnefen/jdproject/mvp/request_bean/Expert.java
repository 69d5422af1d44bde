/*
 * Describes an expert by doctor id, hospital id and code, name and hospital name, all held as
 * strings. An expert is built either empty and filled through setters, or all at once through the
 * five-argument constructor.
 */
package cn.galnefen.jdproject.mvp.request_bean;

public class Expert {

    /**
     * doctorId : string
     * hospitalCode : string
     * hospitalId : string
     * name : string
     * hospitalName : string
     */

    public String doctorId;
    public String hospitalCode;
    public String hospitalId;
    public String name;
    public String hospitalName;


    /**
     * Leaves every field null, for filling through the setters.
     */
    public Expert() {

    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getHospitalCode() {
        return hospitalCode;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getName() {
        return name;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setHospitalCode(String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The parameter order is doctorId, hospitalId, hospitalCode, which differs from the field
     * declaration order above. Passing the two hospital values the other way round silently swaps
     * them.
     */
    public Expert(String doctorId, String hospitalId, String hospitalCode, String name, String hospitalName) {

        this.doctorId = doctorId;
        this.hospitalId = hospitalId;
        this.hospitalCode = hospitalCode;
        this.name = name;
        this.hospitalName = hospitalName;
    }
}
