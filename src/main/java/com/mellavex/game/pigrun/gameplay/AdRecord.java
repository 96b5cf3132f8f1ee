package com.mellavex.game.pigrun.gameplay;

/**
 * One downloaded ad package: where its file was saved, the package it installs, whether it is
 * installed and where it was downloaded from.
 */
public final class AdRecord {
    private String filePath;
    private String fileName;
    private String packageName;
    private boolean installed;
    private String downloadUrl;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(final String filePath) {
        this.filePath = filePath;
    }

    /**
     * The folder the file was saved in: the file path.
     */
    public String getDirectory() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(final String fileName) {
        this.fileName = fileName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(final String packageName) {
        this.packageName = packageName;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(final boolean installed) {
        this.installed = installed;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(final String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
