package app.core.image.mvp.model;

/**
 * Has no fields or methods; the image tab's subscribers take it in their constructor.
 */
public class ImageRepository {

}
