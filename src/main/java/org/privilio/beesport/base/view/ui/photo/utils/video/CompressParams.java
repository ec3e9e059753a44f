package org.privilio.beesport.base.view.ui.photo.utils.video;

/**
 * Each field is appended as text to the ffmpeg command, so none may contain a space. getCmd never
 * reads enabled.
 */
public class CompressParams {
    public boolean enabled;
    public String inputPath;             // 源文件路径
    public String outputPath;            // 输出文件路径
    /**
     * x264 scale 0 to 51; lower means higher quality and a larger file.
     */
    public int crf;                // 恒定速率因子
    public String maxRate;            // 最大速率值
    public String bufSize;            // 速率的变化范围
    public String resolution;         // 压缩分辨率
    public boolean isLandscape;       // 横屏视频 (分辨率已按宽高比算好, 命令不读)
}
