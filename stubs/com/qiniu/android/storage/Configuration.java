// Stand-in for the Qiniu upload SDK (com.qiniu.android.storage.Configuration).
package com.qiniu.android.storage;

import com.qiniu.android.storage.persistent.FileRecorder;

public class Configuration {
    public static class Builder {
        /**
         * The recorder is ignored, unlike Qiniu, which keeps resume state in it.
         */
        public Builder recorder(FileRecorder recorder) {
            return this;
        }

        public Configuration build() {
            return new Configuration();
        }
    }
}
