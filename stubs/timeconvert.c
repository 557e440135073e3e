/*
 * Stand-in for the native time conversion library (libtimeconvert) that NativeHelper binds to:
 * the real library cannot be had. It does the same conversions with the C library's time zone
 * database. A zone ID such as "America/New_York" is used as TZ; null or empty is the system's zone.
 */
#define _GNU_SOURCE
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

/* NativeErrorCode */
#define TC_OK 0
#define TC_PARAM_ERROR 1

static pthread_mutex_t zone_lock = PTHREAD_MUTEX_INITIALIZER;
static char saved_tz[256];
static int had_tz;

/* Switches TZ to the zone and holds the lock until restore_zone. */
static void use_zone(JNIEnv *env, jstring zone) {
    pthread_mutex_lock(&zone_lock);
    const char *old = getenv("TZ");
    had_tz = old != NULL;
    if (had_tz) {
        snprintf(saved_tz, sizeof saved_tz, "%s", old);
    }
    if (zone != NULL) {
        const char *id = (*env)->GetStringUTFChars(env, zone, NULL);
        if (*id) {
            setenv("TZ", id, 1);
        }
        (*env)->ReleaseStringUTFChars(env, zone, id);
    }
    tzset();
}

static void restore_zone(void) {
    if (had_tz) {
        setenv("TZ", saved_tz, 1);
    } else {
        unsetenv("TZ");
    }
    tzset();
    pthread_mutex_unlock(&zone_lock);
}

/* The zone's offset east of UTC in seconds at t, and whether daylight saving is in force. */
static long offset_at(time_t t, int *isdst) {
    struct tm tm;
    localtime_r(&t, &tm);
    if (isdst != NULL) {
        *isdst = tm.tm_isdst > 0;
    }
    return tm.tm_gmtoff;
}

/* Reads yyyy-MM-dd'T'HH:mm:ss[.SSS]; returns the characters read, 0 when malformed. */
static int parse_time(const char *s, struct tm *tm, int *ms, int ms_required) {
    int n = 0, m = 0;
    memset(tm, 0, sizeof *tm);
    *ms = 0;
    if (sscanf(s, "%4d-%2d-%2dT%2d:%2d:%2d%n", &tm->tm_year, &tm->tm_mon, &tm->tm_mday, &tm->tm_hour,
               &tm->tm_min, &tm->tm_sec, &n) != 6 || n != 19) {
        return 0;
    }
    if (s[n] == '.') {
        if (sscanf(s + n, ".%3d%n", ms, &m) != 1 || m != 4) {
            return 0;
        }
        n += m;
    } else if (ms_required) {
        return 0;
    }
    tm->tm_year -= 1900;
    tm->tm_mon -= 1;
    return n;
}

static jobject time_result(JNIEnv *env, int code, const char *time, jlong utc) {
    jclass cls = (*env)->FindClass(env, "com/hikvision/timeconvert/jni/TimeConvertResult");
    jmethodID init = (*env)->GetMethodID(env, cls, "<init>", "(ILjava/lang/String;IJ)V");
    jstring str = time == NULL ? NULL : (*env)->NewStringUTF(env, time);
    return (*env)->NewObject(env, cls, init, code, str, time == NULL ? 0 : (jint) strlen(time), utc);
}

/* t in the current zone as yyyy-MM-dd'T'HH:mm:ss.SSSXXX */
static jobject iso_result(JNIEnv *env, time_t t, int ms) {
    struct tm tm;
    char buf[64];
    localtime_r(&t, &tm);
    long off = labs(tm.tm_gmtoff);
    int n = snprintf(buf, sizeof buf, "%04d-%02d-%02dT%02d:%02d:%02d.%03d", tm.tm_year + 1900, tm.tm_mon + 1,
                     tm.tm_mday, tm.tm_hour, tm.tm_min, tm.tm_sec, ms);
    if (off == 0) {
        snprintf(buf + n, sizeof buf - n, "Z");
    } else {
        snprintf(buf + n, sizeof buf - n, "%c%02ld:%02ld", tm.tm_gmtoff < 0 ? '-' : '+', off / 3600, off / 60 % 60);
    }
    return time_result(env, TC_OK, buf, (jlong) t * 1000 + ms);
}

JNIEXPORT jobject JNICALL Java_com_hikvision_timeconvert_NativeHelper_localTimeToISOTime(
        JNIEnv *env, jclass cls, jstring zone, jstring localTime, jboolean keepPreviousHour) {
    struct tm tm;
    int ms;
    const char *s = (*env)->GetStringUTFChars(env, localTime, NULL);
    int n = parse_time(s, &tm, &ms, 0);
    int ok = n > 0 && s[n] == '\0';
    (*env)->ReleaseStringUTFChars(env, localTime, s);
    if (!ok) {
        return time_result(env, TC_PARAM_ERROR, NULL, 0);
    }
    use_zone(env, zone);
    /* the wall time read with the offsets a day before and a day after it */
    time_t wall = timegm(&tm);
    long before = offset_at(wall - 86400, NULL), after = offset_at(wall + 86400, NULL);
    time_t byBefore = wall - before, byAfter = wall - after, t;
    int beforeOk = offset_at(byBefore, NULL) == before, afterOk = offset_at(byAfter, NULL) == after;
    if (beforeOk && afterOk) {
        t = keepPreviousHour ? byBefore : byAfter; /* the hour that stands twice */
    } else if (afterOk) {
        t = byAfter;
    } else {
        t = byBefore; /* in the gap: moves on by the gap */
    }
    jobject result = iso_result(env, t, ms);
    restore_zone();
    return result;
}

JNIEXPORT jobject JNICALL Java_com_hikvision_timeconvert_NativeHelper_UTCTimeToISOTime(
        JNIEnv *env, jclass cls, jstring zone, jlong utcTime) {
    jlong sec = utcTime / 1000, ms = utcTime % 1000;
    if (ms < 0) {
        ms += 1000;
        sec--;
    }
    use_zone(env, zone);
    jobject result = iso_result(env, (time_t) sec, (int) ms);
    restore_zone();
    return result;
}

JNIEXPORT jobject JNICALL Java_com_hikvision_timeconvert_NativeHelper_ISOTimeToUTCTime(
        JNIEnv *env, jclass cls, jstring isoTime) {
    struct tm tm;
    int ms, hours = 0, minutes = 0, m = 0;
    char sign = 'Z';
    const char *s = (*env)->GetStringUTFChars(env, isoTime, NULL);
    int n = parse_time(s, &tm, &ms, 1);
    int ok = n > 0 && (strcmp(s + n, "Z") == 0
            || (sscanf(s + n, "%c%2d:%2d%n", &sign, &hours, &minutes, &m) == 3 && m == 6 && s[n + m] == '\0'
                && (sign == '+' || sign == '-')));
    (*env)->ReleaseStringUTFChars(env, isoTime, s);
    if (!ok) {
        return time_result(env, TC_PARAM_ERROR, NULL, 0);
    }
    long off = (hours * 60L + minutes) * 60 * (sign == '-' ? -1 : 1);
    return time_result(env, TC_OK, NULL, ((jlong) timegm(&tm) - off) * 1000 + ms);
}

JNIEXPORT jobject JNICALL Java_com_hikvision_timeconvert_NativeHelper_getTimeZoneInfoJSON(
        JNIEnv *env, jclass cls, jstring zone, jint year) {
    struct tm jan = {0};
    int node[2][4] = {{0}}; /* [0] daylight saving end, [1] start: month, day, hour, minute */
    int prevDst, dst;
    jan.tm_year = year - 1900;
    jan.tm_mday = 1;
    time_t begin = timegm(&jan);
    jan.tm_year++;
    time_t end = timegm(&jan);
    use_zone(env, zone);
    long off[2]; /* [0] standard, [1] daylight offset */
    off[0] = off[1] = offset_at(begin, &prevDst);
    for (time_t t = begin; t < end; t += 3600, prevDst = dst) {
        long o = offset_at(t + 3600, &dst);
        off[dst] = o;
        if (dst == prevDst) {
            continue;
        }
        time_t lo = t, hi = t + 3600; /* the change lies in (lo, hi] */
        while (hi - lo > 1) {
            time_t mid = lo + (hi - lo) / 2;
            int d;
            offset_at(mid, &d);
            *(d == prevDst ? &lo : &hi) = mid;
        }
        /* the wall time as the clock reads just before the change */
        time_t wall = hi + offset_at(lo, NULL);
        struct tm w;
        gmtime_r(&wall, &w);
        node[dst][0] = w.tm_mon + 1;
        node[dst][1] = w.tm_mday;
        node[dst][2] = w.tm_hour;
        node[dst][3] = w.tm_min;
    }
    restore_zone();
    jclass resultClass = (*env)->FindClass(env, "com/hikvision/timeconvert/jni/TimeZoneInfoResult");
    jmethodID init = (*env)->GetMethodID(env, resultClass, "<init>", "(IIIIIIIIIII)V");
    return (*env)->NewObject(env, resultClass, init, TC_OK, (jint) (-off[0] / 60), (jint) (-(off[1] - off[0]) / 60),
                             node[1][0], node[1][1], node[1][2], node[1][3], node[0][0], node[0][1], node[0][2],
                             node[0][3]);
}
