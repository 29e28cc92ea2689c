// Stand-in for Crashlytics Answers (com.crashlytics.android.answers.ContentViewEvent).
package com.crashlytics.android.answers;

public class ContentViewEvent {
    /**
     * The name is dropped here, while the real Answers event keeps it.
     */
    public ContentViewEvent putContentName(String name) {
        return this;
    }

    public ContentViewEvent putContentType(String type) {
        return this;
    }

    public ContentViewEvent putContentId(String id) {
        return this;
    }
}
