/*
 * Wraps an Android Bundle, which may be null, behind a read-write lock so that several threads can
 * read at once while writes run one at a time. Put methods take the write lock and get methods
 * take the read lock. When the bundle is null, puts do nothing and gets return their default. Any
 * exception inside a call is logged through Debug.b and swallowed, so a failed get yields its
 * default and a failed put is dropped.
 */
package com.elrovio.camera.datas;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.renvozo.library.util.Debug.Debug;

import java.io.Serializable;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class SafeBundle{
    /**
     * One lock per wrapper; it guards access only through this wrapper's methods.
     */
    private ReentrantReadWriteLock lock;
    Bundle bundle;

    /**
     * A null bundle makes every put a no-op and every get return its default, and no method here
     * replaces it.
     */
    public SafeBundle(@Nullable Bundle b){
        bundle = b;
        lock = new ReentrantReadWriteLock();
    }

    public void putAll(Bundle b){
        lock.writeLock().lock();
        try{
            if(bundle != null){
                bundle.putAll(b);
            }
        }catch (Exception e){
            // The exception is logged and not rethrown, so the caller never learns that the merge
            // failed.
            Debug.b(e);
        }finally {
            lock.writeLock().unlock();
        }
    }

    public void putBoolean(@Nullable String key, boolean value){
        lock.writeLock().lock();
        try{
            if(bundle != null){
                bundle.putBoolean(key, value);
            }
        }catch (Exception e){
            Debug.b(e);
        }finally {
            lock.writeLock().unlock();
        }
    }

    public Serializable getSerializable(@Nullable String key){
        lock.readLock().lock();
        try{
            // A null bundle, a missing key and a failed read all give null.
            return bundle == null ? null : bundle.getSerializable(key);
        }catch (Exception e){
            Debug.b(e);
            return null;
        }finally {
            lock.readLock().unlock();
        }
    }

    public String getString(@Nullable String key){
        // Delegates with an empty default, so a null bundle, a missing key or a failure all give
        // the same result.
        return getStringOrDefault(key, "");
    }

    public void putSerializable(@Nullable String key, @Nullable Serializable value){
        lock.writeLock().lock();
        try{
            if(bundle != null){
                bundle.putSerializable(key, value);
            }
        }catch (Exception e){
            Debug.b(e);
        }finally {
            lock.writeLock().unlock();
        }
    }

    public void putString(@Nullable String key, @Nullable String value){
        lock.writeLock().lock();
        try{
            if(bundle != null){
                bundle.putString(key, value);
            }
        }catch (Exception e){
            Debug.b(e);
        }finally {
            lock.writeLock().unlock();
        }
    }

    public int getIntOrDefault(String key, int defaultValue){
        lock.readLock().lock();
        try{
            return bundle == null ? defaultValue : bundle.getInt(key, defaultValue);
        }catch (Exception e){
            Debug.b(e);
            return defaultValue;
        }finally {
            lock.readLock().unlock();
        }
    }

    public void putInt(@Nullable String key, int value){
        lock.writeLock().lock();
        try{
            if(bundle != null){
                bundle.putInt(key, value);
            }
        }catch (Exception e){
            Debug.b(e);
        }finally {
            lock.writeLock().unlock();
        }
    }

    public boolean getBooleanOrDefault(String key, boolean defaultValue){
        lock.readLock().lock();
        try{
            return bundle == null ? defaultValue : bundle.getBoolean(key, defaultValue);
        }catch (Exception e){
            Debug.b(e);
            return defaultValue;
        }finally {
            lock.readLock().unlock();
        }
    }

    public int getInt(String key){
        // A stored 0 and a missing key both return 0, so the two cases cannot be told apart; use
        // getIntOrDefault for that.
        return getIntOrDefault(key, 0);
    }

    public boolean getBoolean(String key){
        return getBooleanOrDefault(key, false);
    }

    public String getStringOrDefault(@Nullable String key, String defaultString){
        lock.readLock().lock();
        try{
            // Bundle.getString returns the default both when the key is missing and when it maps
            // to null.
            return bundle == null ? defaultString : bundle.getString(key, defaultString);
        }catch (Exception e){
            Debug.b(e);
            return defaultString;
        }finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Returns the wrapped bundle directly, so changes made through it skip the lock.
     */
    public Bundle getBundle(){
        return bundle;
    }
}
