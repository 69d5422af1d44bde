package app.download.model;

/**
 * Has no fields or methods; the template detail requests observers take it in their constructor.
 */
public class DetailTemplateModel {

}
