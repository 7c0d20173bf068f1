/*
 * Runs a command string through an sh process and returns what it prints, and reads Android system
 * properties through reflection. One lazily created instance, kept in a nested holder class, gives
 * access to both methods, and readStream drains the process output into a string for exec2. Both
 * public methods report failure by returning null.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

public class ShellCommands {

    /**
     * The JVM initializes this holder only on its first use, so INSTANCE is created once, lazily
     * and without locking.
     */
    public static class SingletonHolder {
        private static final ShellCommands INSTANCE = new ShellCommands();

        private SingletonHolder() {
        }

        public static ShellCommands getInstance() {
            return INSTANCE;
        }
    }

    public static final ShellCommands getInstance() {
        return SingletonHolder.getInstance();
    }

    private ShellCommands() {
    }

    /**
     * Reads 512-byte chunks until read returns -1, decoding each with the default charset; a read
     * error is printed and the text gathered so far is returned.
     */
    private static String readStream(BufferedInputStream bis) {
        if (bis == null) {
            return "";
        } else {
            int bufferSize = 512;
            int numBytes;
            byte[] buffer = new byte[bufferSize];
            StringBuilder sb = new StringBuilder();

            try {
                do {
                    numBytes = bis.read(buffer);
                    if (numBytes > 0) {
                        sb.append(new String(buffer, 0, numBytes));
                    }
                } while (numBytes >= 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return sb.toString();
        }
    }

    /**
     * 通过 sh 执行命令并返回输出，失败时返回null
     */
    public String exec2(String command) {
        Process process = null;
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {
            // The shell starts without arguments and takes the command from its standard input.
            process = Runtime.getRuntime().exec("sh");
            out = new BufferedOutputStream(process.getOutputStream());
            in = new BufferedInputStream(process.getInputStream());
            out.write(command.getBytes());
            // Byte 10 is a newline, which ends the command line; closing the stream then signals
            // end of input, so sh exits after running it.
            out.write(10);
            out.flush();
            out.close();
            // Both outputs are read while sh runs, so neither pipe can fill up and block it.
            final BufferedInputStream err = new BufferedInputStream(process.getErrorStream());
            // Standard error is only drained and its text is discarded.
            new Thread(() -> readStream(err)).start();
            String output = readStream(in);
            // The exit code is ignored, so a failing command still returns whatever it printed.
            process.waitFor();
            return output;
        } catch (Exception e) {

            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (process != null) {
                process.destroy();
            }

        }
    }

    /**
     * 获取系统属性
     *
     * @param param 参数key
     * @return null表示无结果
     */
    public String getSystemProperty(String param) {
        String result = null;
        try {
            // Looked up by reflection at runtime; where the class is absent, forName throws and
            // null is returned.
            Class<?> sp = Class.forName("android.os.SystemProperties");
            Method get = sp.getMethod("get", String.class);
            // get is static, so the receiver argument is null.
            Object value = get.invoke(null, param);
            if (value != null) {
                result = (String) value;
            }
        } catch (Throwable e) {
            // 如果获取不到，值是null，所以不用处理异常
        }
        return result;
    }
}
