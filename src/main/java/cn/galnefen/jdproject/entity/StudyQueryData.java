/*
 * Bundles a page number and page size with a Search criteria object into one study query payload.
 */
package cn.galnefen.jdproject.entity;

public class StudyQueryData {

    public Page page;

    public Search study;

    public static class Page {

        public int current;//页数

        public int length;//条数

        public Page(int current, int length) {
            this.current = current;
            this.length = length;
        }
    }

    public StudyQueryData(Page page, Search study) {
        this.page = page;
        this.study = study;
    }
}
