package dev.ftb.mods.ftbchunks.api;

/** Stand-in for FTB Chunks' API entry: the claim manager, once a server has loaded it. */
public final class FTBChunksAPI {
    private static final API INSTANCE = new API();

    private FTBChunksAPI() {
    }

    public static API api() { return INSTANCE; }

    public static final class API {
        private ClaimedChunkManager manager;

        public boolean isManagerLoaded() { return manager != null; }
        public ClaimedChunkManager getManager() { return manager; }

        public ClaimedChunkManager loadManager() {
            manager = new ClaimedChunkManager();
            return manager;
        }
    }
}
