/*
 * Holds a hospital's code and name; being Serializable lets it be put into a Bundle or Intent as
 * one value.
 */
package cn.galnefen.jdproject.response;

import java.io.Serializable;

/**
 * A hospital that can receive a remote diagnosis application. Passed between screens in a Bundle.
 */
public class HospitalListResponse implements Serializable {
    public String code;
    public String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
