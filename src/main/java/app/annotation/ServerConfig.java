/*
 * Holds server and storage locations. baseUrl comes from the system property server.url, or else
 * from one of two hosts chosen by testServer, and downloadUrl extends it. Both are first computed
 * at class load, when testServer is still false. A caller that changes testServer calls
 * resolveDownloadUrl or resolveBaseUrl to recompute them. The directories need
 * IApplication.appInstance when the class loads.
 */
package app.annotation;

import cn.galnefen.jdproject.application.IApplication;

public class ServerConfig {

    public static boolean testServer;
    /** TRTC SDKAppID of the video meetings, the value MeetingRoomService uses, where the code had a placeholder. */
    public static final long TRTC_APP_ID = 1400343504L;


    public static String baseUrl = System.getProperty("server.url", testServer ? "http://staging.example" : "http://backend.example");
    public static String downloadUrl = baseUrl + "/dcm/download/";
    public static final String imageDir = IApplication.appInstance.getExternalFilesDir(null) + "/viewer/image/";
    public static final String dir3d = IApplication.appInstance.getExternalFilesDir(null) + "/viewer/3dfile/";
    public static final String reportDir = IApplication.appInstance.getExternalFilesDir(null) + "/viewer/originReport/";

    public static String resolveBaseUrl() {
        baseUrl = System.getProperty("server.url", testServer ? "http://staging.example" : "http://backend.example");
        return baseUrl;
    }

    public static String resolveDownloadUrl() {
        downloadUrl = resolveBaseUrl() + "/dcm/download/";
        return downloadUrl;
    }

}
