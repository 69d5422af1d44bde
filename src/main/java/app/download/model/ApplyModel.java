package app.download.model;

/**
 * Has no fields or methods; the remote diagnosis application requests observers take it in their constructor.
 */
public class ApplyModel {

}
