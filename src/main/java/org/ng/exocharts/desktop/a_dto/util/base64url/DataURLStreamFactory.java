/*
 * Routes the data protocol to DataURLStreamHandler by writing itself into URL's private static
 * factory field through reflection. Other protocols go first to the factory it displaced, then to
 * the JDK's own lookup, which is reached by briefly clearing that field. The reflective fields,
 * the displaced factory and DataURLStreamHandler's values array are the state these steps share.
 * install must run before URLs that need the data handler are created.
 */
package org.ng.exocharts.desktop.a_dto.util.base64url;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

import org.ng.exocharts.desktop.app.AppLogger;

public class DataURLStreamFactory implements URLStreamHandlerFactory {

    Field fFactory;
    Field fHandlerLock;
    URLStreamHandlerFactory oldFactory;

    public static void install(){
        try {
            // Reflective failures are caught inside the constructor; this catch logs anything that
            // still escapes it.
            new DataURLStreamFactory();
        } catch (Exception e) {
            AppLogger.logger.error(e);
        }
    }


    private DataURLStreamFactory() {

        var vvv = DataURLStreamHandler.getValues();

        try {
            // factoryリフレクション
            this.fFactory = URL.class.getDeclaredField("factory");
            fFactory.setAccessible(true);

            // streamHandlerLockリフレクション
            this.fHandlerLock = URL.class.getDeclaredField("streamHandlerLock");
            fHandlerLock.setAccessible(true);

            URLStreamHandlerFactory fac = ((URLStreamHandlerFactory) this.fFactory.get(null));

            // Skipping when a DataURLStreamFactory is already installed stops repeated install
            // calls from chaining one instance behind another.
            if(vvv != null && (fac == null || !(fac instanceof DataURLStreamFactory))){
                // 既存のファクトリを保持してから登録する
                this.oldFactory = fac;

                if (fac == null) {
                    // The public setter is used only while no factory exists, because the JDK
                    // accepts it once and throws an Error after that.
                    URL.setURLStreamHandlerFactory(this);
                } else {
                    // 既に別のファクトリがある場合はフィールドを直接差し替える
                    synchronized (this.fHandlerLock.get(null)) {
                        this.fFactory.set(null, this);
                    }
                }
            }

        } catch (Exception e) {
            this.fFactory = null;
            e.printStackTrace();
        }
    }

    @Override
    public URLStreamHandler createURLStreamHandler(String protocol) {

        var vvv = DataURLStreamHandler.getValues();

        if ("data".equals(protocol)){
            return new DataURLStreamHandler();
        }

        URLStreamHandler handler = null;
        try {
            // 既存のハンドラを確認する
            try {

                // When vvv is null and nothing was displaced, oldFactory is null; the resulting
                // exception is caught and handler stays null.
                if(vvv == null || this.oldFactory != null){
                    handler = this.oldFactory.createURLStreamHandler(protocol);
                }
            } catch (Exception e) {
                // 失敗時は handler = null のまま
            }

            if(vvv != null && handler == null){

                // 本来の処理を行う(リフレクションで)
                URLStreamHandlerFactory fac = null;
                // The factory is cleared and restored under URL's own lock, so threads that take
                // the same lock never see it cleared. While it is null, getURLStreamHandler
                // resolves the JDK's built-in handler instead of calling back into this factory,
                // which would recurse.
                Object lock =  this.fHandlerLock.get(null);
                synchronized (lock)
                {
                    // factory -> null
                    fac = ((URLStreamHandlerFactory) this.fFactory.get(null));
                    this.fFactory.set(null, null);

                    // getURLStreamHandler
                    Method m = URL.class.getDeclaredMethod("getURLStreamHandler",
                            String.class);
                    m.setAccessible(true);
                    handler = (URLStreamHandler) m.invoke(null, protocol);

                    // factory -> reset
                    this.fFactory.set(null, (Object) fac);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler = null;
        }

        return handler;
    }
}
