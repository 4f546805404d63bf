// Stand-in for the Thee channel SDK (outside sign-in and billing).
package com.thee.operate.api;

import android.app.Activity;

public class TheeOptions {
    String gameId;
    int orientation;

    public static class Builder {
        private final TheeOptions options = new TheeOptions();

        public Builder(Activity activity) {}
        public Builder setGameId(String gameId) { options.gameId = gameId; return this; }
        public Builder setOrientation(int orientation) { options.orientation = orientation; return this; }
        public Builder compatNotch(boolean notch) { return this; }
        public TheeOptions build() { return options; }
    }
}
