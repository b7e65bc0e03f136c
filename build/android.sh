#!/usr/bin/env bash
# Android part of the Maven build (run in generate-sources): puts each AAR's classes on the class
# path, makes R with Debian's aapt from the app's resources and the AARs', and builds native-lib.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/aar-classes $T/classes $T/test-classes $T/aar $T/generated-sources/r $T/native

# AARs: runtime ones into target/classes, test-only ones into target/test-classes.
unpack() { # list-file dest-classes collect-res
    tr ':' '\n' < "$1" | while read -r aar; do
        [ -n "$aar" ] || continue
        name=$(basename "$aar" .aar)
        dir=$T/aar/$name
        if [ ! -d "$dir" ]; then
            mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
        fi
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2"
        if [ "$3" = res ]; then echo "$name"; fi
    done
}
RUNTIME=$(unpack $T/aars.txt $T/aar-classes res)
cp -r $T/aar-classes/. $T/classes/
tr ':' '\n' < $T/test-aars.txt | grep -vxF -f <(tr ':' '\n' < $T/aars.txt) | paste -sd: > $T/test-only-aars.txt || true
unpack $T/test-only-aars.txt $T/test-classes nores

RES=(-S src/main/res)
PKGS=()
for name in $RUNTIME; do
    dir=$T/aar/$name
    [ -d "$dir/res" ] && RES+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && PKGS+=("$pkg")
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${RES[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
    --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -F $T/resources.ap_

# native-lib, loaded by CryptoUtil through java.library.path (set in surefire's argLine).
JDK=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
gcc -shared -fPIC -O2 -I"$JDK/include" -I"$JDK/include/linux" src/main/native/native-lib.c -o $T/native/libnative-lib.so
