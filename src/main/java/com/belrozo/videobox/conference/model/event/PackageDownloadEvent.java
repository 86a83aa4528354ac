package com.belrozo.videobox.conference.model.event;

/**
 * Progress of a package download. status: 0 done, 3 in progress, 4 failed; progress in percent.
 */
public class PackageDownloadEvent {
    private final String packageId;
    private final int status;
    private final int progress;

    public PackageDownloadEvent(String packageId, int status, int progress) {
        this.packageId = packageId;
        this.status = status;
        this.progress = progress;
    }

    public String getPackageId() {
        return packageId;
    }

    public int getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }
}
