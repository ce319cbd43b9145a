/*
 * All the constructor does is start the download: it builds a request for the URL with the
 * callback object attached and runs it at once. The callback's b copies the response body into the
 * target file and returns it. Its a that takes a result installs that file, and its a that takes
 * an exception logs the URL with the error.
 */
package com.calvaria.xiaoshuo.util;

import a.m.a.d.c_2;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import okhttp3.Call;
import okhttp3.Response;

/** Downloads an update into the app's files and hands it to the package installer. */
public class ApkDownloader {
    public ApkDownloader(Context context, String url, String fileName) {
        // The application context is used for the file, the callback and the install, so a pending
        // download does not hold on to the calling activity.
        Context app = context.getApplicationContext();
        // Uses the app's own external files directory; the tests find the download there under the
        // name "zlzq.apk".
        File file = new File(app.getExternalFilesDir(null), fileName);
        a.m.a.k.b_2 request = new a.m.a.k.c_2(url);
        c_2 callback = new c_2() {
            @Override
            public Object b(Response response) throws IOException {
                // REPLACE_EXISTING lets a new download overwrite an older file of the same name;
                // without it, Files.copy would fail on an existing file.
                Files.copy(response.body().byteStream(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                return file;
            }

            @Override
            public void a(Object o, Call call, Response response) {
                install(app, file);
            }

            @Override
            public void a(Call call, Response response, Exception e) {
                Log.e("ApkDownloader", url, e);
            }
        };
        request.n = callback;
        request.o = callback;
        new a.m.a.b.a_2<>(request).a(callback);
    }

    private static void install(Context context, File file) {
        // The authority must equal the FileProvider declared for this package, which is the
        // package name plus ".fileprovider". The URI grant lets the installer read the file, and
        // NEW_TASK is required because an application context, not an activity, starts the
        // installer.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file),
                        "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
