package app.download.model;

/**
 * Has no fields or methods; the diagnosis report requests observers take it in their constructor.
 */
public class DiagnosisDetailModel {

}
