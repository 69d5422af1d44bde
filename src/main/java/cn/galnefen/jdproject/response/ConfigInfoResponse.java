package cn.galnefen.jdproject.response;

/**
 * Configuration reply type of HospitalListView.showConfig.
 */
public class ConfigInfoResponse {

}
