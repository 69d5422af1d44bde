package app.download.model;

/**
 * Has no fields or methods; the template list requests observers take it in their constructor.
 */
public class TemplateModel {

}
