/*
 * Holds the status shared by the measurement shapes, stored as a float although its states are 0,
 * 1 and 2.
 */
package cn.galnefen.jdproject.entity;

/**
 * Base of the measurement shapes. Status 0 = normal, 1 = being edited (measured every frame),
 * 2 = measure once, then back to 0.
 */
public class BaseEntity {
    public float status;

    public float getStatus() {
        return status;
    }

    public void setStatus(float status) {
        this.status = status;
    }
}
