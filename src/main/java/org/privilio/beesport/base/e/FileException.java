/*
 * Unchecked exception that can carry a FileErrorCode, whose message becomes the exception message.
 * Each code pairs a number from 100 to 106 with a Chinese description.
 */
package org.privilio.beesport.base.e;

public class FileException extends RuntimeException {
    private FileErrorCode errorCode;

    /**
     * Leaves both the message and the error code null.
     */
    public FileException() {
    }

    public FileException(FileErrorCode errorCode) {
        super(errorCode.message);
        this.errorCode = errorCode;
    }

    /**
     * The error code stays null here, so getErrorCode returns null for wrapped causes.
     */
    public FileException(Throwable throwable) {
        super(throwable);
    }

    public FileErrorCode getErrorCode() {
        return errorCode;
    }

    public enum FileErrorCode {
        FIlE_NOT_EXIST(100, "本地文件或路径不存在"),
        FILE_CANNOT_WRITE(101, "没有权限写入文件"),
        FILE_NO_SPACE(102, "文件空间不足,无法写入"),
        IO_CONNECTION_ERROR(103, "本地IO异常"),
        CLOSE_CONNECTION_ERROR(104, "关闭本地文件IO异常"),
        HTTP_TIMEOUT_ERROR(105, "下载请求超时"),
        ZIP_FILE_ERROR(106, "压缩文件失败");

        private int code;
        private String message;

        FileErrorCode(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
