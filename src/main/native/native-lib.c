/*
 * native-lib: the key material that CryptoUtil reads. This project's own values, made for the
 * local backend (stubs/backend): the RSA public key, AES-256-CBC encrypted under the key
 * getA() and the IV getAesIv() (both Base64), is the Base64 cipher text getAesKey().
 */
#include <jni.h>

#define GETTER(name, value) \
    JNIEXPORT jstring JNICALL Java_com_talrenix_survey_utils_CryptoUtil_##name(JNIEnv *env, jclass cls) { \
        return (*env)->NewStringUTF(env, value); \
    }

GETTER(getSignature, "talrenix-survey-local")
GETTER(getA, "YZsb5vVjJzoEPZHfA4rtrQAX/yDWr4QbLUp1entYafQ=")
GETTER(getAesIv, "9l4pwp/A7ZS4P42YiUpquA==")
GETTER(getAesKey, "oN8jwblI8CxaSBTRq9B69LViM02dXSEgOEbr9b3oOksbRcDv7Ysd53OG9Api/lIs9hfwY4rvr4z9QfeIZXiqgx54VglvW2RQF4ZGbLfUhMLOoJBcvcIZzw4L2GMHy/tBxIhNhSBetqixwt8ebczyMIQgtX2au3U5MeaVHpVbBwGVf0It329uFqyUF/bBaIpoXqycHEn1pmOA6Zqu6cMZDmGI8X80V/PjlUcgfokZOrhJkZWEQIwrO6xAoPjTjezBV4bYE2wRYEl5+8WcdBYALYgB5GpZgy8eSdxR+2Nixo2Rt+VD8Zexbbu/fe/tjnVZRGRdgdEHU21BBQgQdSpKihV6hXk2RK6Tc0t+8H38NEi+wK0mk47rFrzYyN0gS5b+TjJ5bt57MP3CJROk37lzAbSgtI1GTHsybSzQtDn3D5SUgBsHt7q2ElP1giSOqW9k9UKQZ+zAIDaZbSZ+jNr2LcgSYPtuhs85MyhgvI9h2v3NVEG/lu1GtqrXPdUyieIITewC2AAwiCqYWdLNsEePRA==")
