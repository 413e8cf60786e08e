// Stand-in for Google User Messaging Platform (com.google.android.ump:user-messaging-platform),
// not served here: request parameters that carry nothing.
package com.google.android.ump;

public class ConsentRequestParameters {
    ConsentRequestParameters() {
    }

    public static class Builder {
        public Builder() {
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
