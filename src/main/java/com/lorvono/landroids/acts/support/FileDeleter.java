package com.lorvono.landroids.acts.support;

import java.io.File;

/**
 * 文件删除器工具类
 */
public final class FileDeleter
{
    public static final String TAG = StringDecryptor.decrypt("");
    
    public static final FileDeleter INSTANCE = new FileDeleter();
    
    public final void deleteRecursively(final File file)
    {
        Preconditions.checkNotNull(file, StringDecryptor.decrypt(""));
        
        if (!file.exists())
        {
            Preconditions.report(
                StringDecryptor.decrypt(""), 
                file.getPath()
            );
            return;
        }
        
        if (file.isFile())
        {
            try
            {
                file.delete();
                StringDecryptor.decrypt("");
                StringDecryptor.decrypt("");
                file.getPath();
            }
            catch (final Exception ex)
            {
                String message = StringDecryptor.decrypt("") + ex + StringDecryptor.decrypt("")
                    + file.getPath();
            }
        }
        else
        {
            final File[] s = file.listFiles();
            if (s != null)
            {
                for (final File f : s)
                {
                    Preconditions.checkNotNullValue(f, StringDecryptor.decrypt(""));
                    this.deleteRecursively(f);
                }
                try
                {
                    file.delete();
                }
                catch (final Exception ex)
                {
                    Preconditions.report(
                        StringDecryptor.decrypt(""), 
                        ex
                    );
                }
            }
        }
    }
}
