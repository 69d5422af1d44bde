/*
 * Holds the two parsed fields: view is kept as a string, and diagnosis_audit is a boxed Integer,
 * so it can hold null.
 */
package cn.galnefen.jdproject.response;

/**
 * The adjustFormat JSON of LoginDataResponse, e.g. {"view":"1","diagnosis_audit":0}.
 * view "1" opens the native viewer, "2" the web viewer.
 */
public class AdjustFormat {

    public String view;
    public Integer diagnosis_audit;

    public String getView() {
        return view;
    }

    public Integer getDiagnosis_audit() {
        return diagnosis_audit;
    }
}
