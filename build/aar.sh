#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar/{main,test}
# onto the class paths (main: target/classes, test: target/test-classes) and
# makes R with Debian's aapt from the app's resources and those of the AARs.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/aar/x
res_args=()
packages=()
unpack() { # aar, class folder
    local aar=$1 out=$2 x
    x=$T/aar/x/$(basename "$aar" .aar)
    rm -rf "$x"; mkdir -p "$x"
    unzip -q -o "$aar" -d "$x"
    for j in "$x/classes.jar" "$x"/libs/*.jar; do
        # exit 11: nothing but META-INF in the jar (support-v4's own classes.jar)
        [ -f "$j" ] && { unzip -qq -o "$j" -d "$out" -x 'META-INF/*' || [ $? -eq 11 ]; }
    done
    return 0
}
for aar in $T/aar/main/*.aar; do
    unpack "$aar" $T/classes
    x=$T/aar/x/$(basename "$aar" .aar)
    if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then res_args+=(-S "$x/res"); fi
    if [ -s "$x/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
    fi
done
for aar in $T/aar/test/*.aar; do
    [ -f "$T/aar/main/$(basename "$aar")" ] || unpack "$aar" $T/test-classes
done
# the CC live module's classes (stand-ins in stubs/) read their R from the app's resources
packages+=(com.bokecc.livemodule)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I $FRAMEWORK -J $T/generated-sources/r --extra-packages "$extra" \
    -F $T/resources.ap_
