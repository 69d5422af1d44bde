/*
 * Pairs each report status filter with its numeric id and display label.
 */
package cn.galnefen.jdproject.entity;

/**
 * Report status filter of the study search. The ids are the study list's status values; 0 ("全部")
 * sends no status.
 */
public enum ReportStatus {
    ALL(0, "全部"),
    UNREPORTED(1, "未报告"),
    REPORTED(2, "已报告"),
    AUDITED(3, "已审核"),
    REVIEW_AUDITED(4, "已复审"),
    /**
     * Invalid uses -1, so it cannot be mistaken for 0, which stands for all statuses.
     */
    INVALID(-1, "已作废");

    public final int id;
    public final String name;

    ReportStatus(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
