/*
 * A plain holder filled once by its constructor; id is a boxed Integer, so it may hold null.
 */
package app.download.model;

/**
 * One template entry of the public template panel: its name and server id.
 */
public class TemplateItem {
    public String name;
    public Integer id;

    public TemplateItem(String name, Integer id) {
        this.name = name;
        this.id = id;
    }
}
