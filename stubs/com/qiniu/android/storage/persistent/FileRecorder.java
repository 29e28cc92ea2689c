// Stand-in for the Qiniu upload SDK (com.qiniu.android.storage.persistent.FileRecorder): uploads are
// whole-file here, so there is no resume state to record.
package com.qiniu.android.storage.persistent;

import java.io.IOException;

public class FileRecorder {
    public FileRecorder(String directory) throws IOException {
    }
}
