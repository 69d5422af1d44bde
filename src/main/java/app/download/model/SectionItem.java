/*
 * Header rows come from the three-argument constructor, while template rows come from the
 * TemplateItem one, which leaves isHeader false, header null and item set.
 */
package app.download.model;

/**
 * A row of the sectioned template list: either a header (a sub-category name) or one template.
 */
public class SectionItem {
    public boolean isHeader;
    public String header;
    public TemplateItem item;

    public SectionItem(boolean isHeader, String header, boolean expanded) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public SectionItem(TemplateItem item) {
        this.item = item;
    }
}
