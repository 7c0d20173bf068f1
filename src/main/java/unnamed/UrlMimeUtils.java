/*
 * Gets a lowercase file extension from a URL by stripping the fragment, the query and the path,
 * then looks up its MIME type with Android's MimeTypeMap.
 */
package unnamed;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

/**
 * 获取指定url的mimeType工具类
 */
public class UrlMimeUtils {

    /**
     * 获得指定url的后缀名
     *
     * @param url 线上图片的http Url，例如：http://**.jpg
     */
    public static String getUrlExtension(String url) {
        // Stays empty for a null or empty url, or when the final path segment has no dot.
        String type = "";
        if (!TextUtils.isEmpty(url)) {
            // 转为小写
            String extension = url.toLowerCase();

            // 移除"#"和后面的字符串
            int fragment = extension.lastIndexOf('#');
            if (fragment > 0) {
                extension = extension.substring(0, fragment);
            }

            // 移除"?"和后面的参数
            int query = extension.lastIndexOf('?');
            if (query > 0) {
                extension = extension.substring(0, query);
            }

            // 移除url路径
            int filenamePos = extension.lastIndexOf('/');
            // When the URL has no slash, the whole string is used as the filename.
            String filename =
                    0 <= filenamePos ? extension.substring(filenamePos + 1) : extension;

            // 如果没有文件扩展名（即文件名中不含点号 '.'），返回空字符串
            if (!filename.isEmpty()) {
                int dotPos = filename.lastIndexOf('.');
                // Only the text after the last dot is kept, so "a.tar.gz" gives "gz" and a
                // trailing dot gives "".
                if (0 <= dotPos) {
                    type = filename.substring(dotPos + 1);
                }
            }
        }
        return type;
    }

    /**
     * 通过文件扩展名反查mimeType
     *
     * @param extension 扩展名
     * @return mimeType
     */
    public static String getMimeTypeByExtension(String extension) {
        // MimeTypeMap returns null for an extension it does not know.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    /**
     * 通过url的扩展名反查mimeType
     *
     * @param url 图片的http Url，例如：http://**.jpg
     * @return mimeType
     */
    public static String getMimeTypeByUrl(String url) {
        String extension = getUrlExtension(url);
        // A URL with no extension passes "" to the lookup.
        return getMimeTypeByExtension(extension);
    }
}
