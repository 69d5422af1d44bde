/*
 * Pairs a CloudReportView with a new PermissionModule; the cloud-report, image-upload and
 * video-upload subscribers report back through this presenter's view.
 */
package app.consult.presenter;

import app.mvp.BasePresenter;
import app.download.model.PermissionModule;
import app.download.view.CloudReportView;

public class CloudReportPresenter extends BasePresenter<CloudReportView> {


    public PermissionModule model;

    public CloudReportPresenter(CloudReportView view) {
        super(view);
        this.model = new PermissionModule();

    }
}
