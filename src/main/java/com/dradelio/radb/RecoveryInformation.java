/*
 * Carries a project title and original file location for the ~open recovery file, written as two
 * CRLF-joined lines and rebuilt from the two lines read back.
 */
package com.dradelio.radb;

import java.util.List;

/**
 * Information helpful to the recovery software
 */
public class RecoveryInformation {

    private final String projectTitle;
    private final String originalFileLocation;

    RecoveryInformation(String projectTitle, String originalFileLocation) {
        this.projectTitle = projectTitle;
        this.originalFileLocation = originalFileLocation;
    }

    /**
     * Reads the first two lines; a list shorter than two throws IndexOutOfBoundsException.
     */
    RecoveryInformation(List<String> lines) {
        projectTitle = lines.get(0);
        originalFileLocation = lines.get(1);
    }

    /**
     * A title containing a line break reads back as more than two lines and is rejected.
     */
    public String getFileContents() {
        return projectTitle + "\r\n" + originalFileLocation;
    }

    public String getProjectTitle() {
        return projectTitle;
    }

    public String getOriginalFileLocation() {
        return originalFileLocation;
    }
}
