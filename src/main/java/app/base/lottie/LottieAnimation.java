package app.base.lottie;

/**
 * A Lottie animation shipped in assets: its JSON file and the folder of its images ("" for none).
 */
public final class LottieAnimation {
    private final String fileName;
    private final String imageFolder;

    public LottieAnimation(String fileName, String imageFolder) {
        this.fileName = fileName;
        this.imageFolder = imageFolder;
    }

    public String getFileName() {
        return fileName;
    }
}
