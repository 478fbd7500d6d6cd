/*
 * Native scanner of com.oh.clean.NativeUtils (loaded as System.loadLibrary("AAIeEAUPCAE=")).
 *
 * nativeCreateScanX(path, flags) returns a handle; nativeStartScanX(handle, callback) walks the path
 * (opendir/readdir/lstat, symbolic links are not followed) and calls
 * INativeCallback.onProgress(path, kind, size, time1, time2) for each file that the scan looks for, on the
 * calling thread, returning when the walk is done; nativeCancelScanX(handle) makes a running walk stop.
 * A handle stays valid after cancel (its callers cancel once more after the walk), so it is never freed.
 *
 *   apk scan:       files ending in .apk; kind 5, time1 = change time, time2 = modification time (ms).
 *   app cache scan: files under <path>/Android/data/<package>/cache; kind 0, time1 = mtime, time2 = atime.
 *   junk file scan: flags 8 = temporary and log files (.tmp, .temp, .log); kind 0, time1 = mtime, time2 = atime.
 *   space scan:     every file; kind 1 video, 2 picture, 3 audio, 4 document, 5 apk, 6 other file not opened
 *                   for 30 days, 0 other; time1 = change time, time2 = modification time.
 */
#include <jni.h>
#include <dirent.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <sys/stat.h>
#include <time.h>

#define SCAN_APK 1
#define SCAN_APP_CACHE 2
#define SCAN_JUNK_FILE 3
#define SCAN_SPACE 4

#define JUNK_TEMP_AND_LOG 8
#define UNUSED_SECONDS (30L * 24 * 60 * 60)

struct scan {
    int type;
    int flags;
    volatile int cancelled;
    char *path;
};

struct walk {
    JNIEnv *env;
    jobject callback;
    jmethodID on_progress;
    struct scan *scan;
};

static int ends_with(const char *name, const char *suffix) {
    size_t n = strlen(name), s = strlen(suffix);
    return n >= s && strcasecmp(name + n - s, suffix) == 0;
}

static int ends_with_any(const char *name, const char *const *suffixes) {
    for (; *suffixes; suffixes++) {
        if (ends_with(name, *suffixes)) return 1;
    }
    return 0;
}

static const char *const VIDEO[] = {".mp4", ".3gp", ".mkv", ".avi", ".mov", ".wmv", ".flv", ".webm", ".m4v", ".ts", 0};
static const char *const PICTURE[] = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp", ".heic", 0};
static const char *const AUDIO[] = {".mp3", ".wav", ".aac", ".m4a", ".ogg", ".flac", ".amr", ".wma", ".mid", 0};
static const char *const DOCUMENT[] = {".txt", ".pdf", ".doc", ".docx", ".xls", ".xlsx", ".ppt", ".pptx", ".rtf",
                                       ".csv", ".epub", ".html", ".htm", ".xml", 0};
static const char *const JUNK[] = {".tmp", ".temp", ".log", 0};

static long long millis(time_t seconds) {
    return (long long) seconds * 1000LL;
}

/* kind of a file for the scan, or -1 when the scan does not report it */
static int kind_of(struct scan *scan, const char *name, const struct stat *st) {
    switch (scan->type) {
        case SCAN_APK:
            return ends_with(name, ".apk") ? 5 : -1;
        case SCAN_APP_CACHE:
            return 0;
        case SCAN_JUNK_FILE:
            return (scan->flags & JUNK_TEMP_AND_LOG) && ends_with_any(name, JUNK) ? 0 : -1;
        default:
            if (ends_with_any(name, VIDEO)) return 1;
            if (ends_with_any(name, PICTURE)) return 2;
            if (ends_with_any(name, AUDIO)) return 3;
            if (ends_with_any(name, DOCUMENT)) return 4;
            if (ends_with(name, ".apk")) return 5;
            if (time(0) - st->st_atime > UNUSED_SECONDS) return 6;
            return 0;
    }
}

static int report(struct walk *w, const char *path, int kind, const struct stat *st) {
    JNIEnv *env = w->env;
    long long t1, t2;
    jstring jpath;
    if (w->scan->type == SCAN_APK || w->scan->type == SCAN_SPACE) {
        t1 = millis(st->st_ctime);
        t2 = millis(st->st_mtime);
    } else {
        t1 = millis(st->st_mtime);
        t2 = millis(st->st_atime);
    }
    jpath = (*env)->NewStringUTF(env, path);
    if (jpath == 0) return 0;
    (*env)->CallVoidMethod(env, w->callback, w->on_progress, jpath, (jint) kind, (jlong) st->st_size,
                           (jlong) t1, (jlong) t2);
    (*env)->DeleteLocalRef(env, jpath);
    return !(*env)->ExceptionCheck(env);
}

/* walks dir; returns 0 when the walk must stop (cancelled or a Java exception) */
static int walk_dir(struct walk *w, const char *dir) {
    DIR *d = opendir(dir);
    struct dirent *entry;
    int go_on = 1;
    if (d == 0) return 1;
    while (go_on && (entry = readdir(d)) != 0) {
        const char *name = entry->d_name;
        size_t length;
        char *path;
        struct stat st;
        if (w->scan->cancelled) {
            go_on = 0;
            break;
        }
        if (strcmp(name, ".") == 0 || strcmp(name, "..") == 0) continue;
        length = strlen(dir) + strlen(name) + 2;
        path = malloc(length);
        if (path == 0) break;
        strcpy(path, dir);
        if (length > 2 && path[strlen(path) - 1] != '/') strcat(path, "/");
        strcat(path, name);
        if (lstat(path, &st) == 0) {
            if (S_ISDIR(st.st_mode)) {
                go_on = walk_dir(w, path);
            } else if (S_ISREG(st.st_mode)) {
                int kind = kind_of(w->scan, name, &st);
                if (kind >= 0) go_on = report(w, path, kind, &st);
            }
        }
        free(path);
    }
    closedir(d);
    return go_on && !w->scan->cancelled;
}

/* app cache: <root>/Android/data/<package>/cache of each package */
static void walk_app_caches(struct walk *w) {
    const char *root = w->scan->path;
    size_t length = strlen(root) + sizeof("/Android/data");
    char *data = malloc(length);
    DIR *d;
    struct dirent *entry;
    if (data == 0) return;
    strcpy(data, root);
    strcat(data, "/Android/data");
    d = opendir(data);
    if (d != 0) {
        while ((entry = readdir(d)) != 0 && !w->scan->cancelled) {
            char *cache;
            struct stat st;
            if (entry->d_name[0] == '.') continue;
            cache = malloc(strlen(data) + strlen(entry->d_name) + sizeof("//cache"));
            if (cache == 0) break;
            strcpy(cache, data);
            strcat(cache, "/");
            strcat(cache, entry->d_name);
            strcat(cache, "/cache");
            if (lstat(cache, &st) == 0 && S_ISDIR(st.st_mode)) {
                int go_on = walk_dir(w, cache);
                free(cache);
                if (!go_on) break;
            } else {
                free(cache);
            }
        }
        closedir(d);
    }
    free(data);
}

static jlong create_scan(JNIEnv *env, jstring jpath, jint flags, int type) {
    struct scan *scan;
    const char *path;
    if (jpath == 0) return 0;
    scan = calloc(1, sizeof(struct scan));
    if (scan == 0) return 0;
    path = (*env)->GetStringUTFChars(env, jpath, 0);
    if (path == 0) {
        free(scan);
        return 0;
    }
    scan->path = strdup(path);
    (*env)->ReleaseStringUTFChars(env, jpath, path);
    scan->type = type;
    scan->flags = flags;
    return (jlong) (intptr_t) scan;
}

static struct scan *scan_of(jlong handle) {
    if (handle == 0 || handle == -1) return 0;
    return (struct scan *) (intptr_t) handle;
}

static void start_scan(JNIEnv *env, jlong handle, jobject callback) {
    struct scan *scan = scan_of(handle);
    struct walk w;
    jclass cls;
    if (scan == 0 || scan->path == 0 || callback == 0) return;
    cls = (*env)->GetObjectClass(env, callback);
    w.on_progress = (*env)->GetMethodID(env, cls, "onProgress", "(Ljava/lang/String;IJJJ)V");
    (*env)->DeleteLocalRef(env, cls);
    if (w.on_progress == 0) return;
    w.env = env;
    w.callback = callback;
    w.scan = scan;
    if (scan->type == SCAN_APP_CACHE) {
        walk_app_caches(&w);
    } else {
        walk_dir(&w, scan->path);
    }
}

static void cancel_scan(jlong handle) {
    struct scan *scan = scan_of(handle);
    if (scan != 0) scan->cancelled = 1;
}

static long long size_of(const char *path) {
    struct stat st;
    long long total = 0;
    DIR *d;
    struct dirent *entry;
    if (lstat(path, &st) != 0) return 0;
    if (!S_ISDIR(st.st_mode)) return S_ISREG(st.st_mode) ? (long long) st.st_size : 0;
    d = opendir(path);
    if (d == 0) return 0;
    while ((entry = readdir(d)) != 0) {
        char *child;
        if (strcmp(entry->d_name, ".") == 0 || strcmp(entry->d_name, "..") == 0) continue;
        child = malloc(strlen(path) + strlen(entry->d_name) + 2);
        if (child == 0) break;
        strcpy(child, path);
        strcat(child, "/");
        strcat(child, entry->d_name);
        total += size_of(child);
        free(child);
    }
    closedir(d);
    return total;
}

static jlong path_size(JNIEnv *env, jstring jpath, int directory) {
    const char *path;
    struct stat st;
    jlong size = 0;
    if (jpath == 0) return 0;
    path = (*env)->GetStringUTFChars(env, jpath, 0);
    if (path == 0) return 0;
    if (directory) {
        size = (jlong) size_of(path);
    } else if (stat(path, &st) == 0 && S_ISREG(st.st_mode)) {
        size = (jlong) st.st_size;
    }
    (*env)->ReleaseStringUTFChars(env, jpath, path);
    return size;
}

#define SCAN_FUNCTIONS(Name, TYPE)                                                                             \
    JNIEXPORT jlong JNICALL Java_com_oh_clean_NativeUtils_nativeCreateScan##Name(JNIEnv *env, jobject self,   \
                                                                                 jstring path, jint flags) {   \
        return create_scan(env, path, flags, TYPE);                                                          \
    }                                                                                                          \
    JNIEXPORT void JNICALL Java_com_oh_clean_NativeUtils_nativeStartScan##Name(JNIEnv *env, jobject self,     \
                                                                               jlong handle, jobject callback) { \
        start_scan(env, handle, callback);                                                                   \
    }                                                                                                          \
    JNIEXPORT void JNICALL Java_com_oh_clean_NativeUtils_nativeCancelScan##Name(JNIEnv *env, jobject self,    \
                                                                                jlong handle) {                \
        cancel_scan(handle);                                                                                 \
    }

SCAN_FUNCTIONS(Apk, SCAN_APK)
SCAN_FUNCTIONS(AppCache, SCAN_APP_CACHE)
SCAN_FUNCTIONS(JunkFile, SCAN_JUNK_FILE)
SCAN_FUNCTIONS(Space, SCAN_SPACE)

JNIEXPORT jlong JNICALL Java_com_oh_clean_NativeUtils_nativeGetDirSize(JNIEnv *env, jobject self, jstring path) {
    return path_size(env, path, 1);
}

JNIEXPORT jlong JNICALL Java_com_oh_clean_NativeUtils_nativeGetFileSize(JNIEnv *env, jobject self, jstring path) {
    return path_size(env, path, 0);
}
