#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, initialize phase) with the build directory as its argument. It does the Android
# parts of the build that Maven has no plugin for here:
#  1. unpacks every AAR that the dependency plugin copied to <build>/aars, and their classes.jar and libs/*.jar into
#     <build>/classes, which is on the compile and test class paths (Maven puts no AAR on a class path), and the
#     test-only AARs in <build>/test-aars into <build>/test-classes;
#  2. links every source file under src/main/java into <build>/src, but those that build/excluded.txt names (and
#     the list in the file $EXTRA_EXCLUDED, where a work-in-progress build sets it);
#  3. links src/main/res with every AAR's res through Debian's aapt against Debian's framework-res.apk, writing R.java
#     for the app, the library and each AAR package, and the resource apk that Robolectric loads
#     (<build>/generated-test-resources/robolectric/com/android/tools/test_config.properties).
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
out=${1:-$root/target}
framework=/usr/share/android-framework-res/framework-res.apk

# 1. AARs
stamp=$out/classes/.aar-classes
if [ ! -f "$stamp" ] || [ -n "$(find "$out/aars" -newer "$stamp" -name '*.aar')" ]; then
    rm -rf "$out/aar"
    mkdir -p "$out/aar" "$out/classes"
    for aar in "$out"/aars/*.aar; do
        name=$(basename "$aar" .aar)
        unzip -q -o "$aar" -d "$out/aar/$name"
        for jar in "$out/aar/$name/classes.jar" "$out/aar/$name"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qq -o "$jar" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' -d "$out/classes" 2>/dev/null || true
        done
    done
    python3 "$root/build/aar_res.py" "$out/aar"
    touch "$stamp"
fi
mkdir -p "$out/test-classes"
for aar in "$out"/test-aars/*.aar; do
    unzip -p "$aar" classes.jar > "$out/test-aar.jar"
    unzip -qq -o "$out/test-aar.jar" -x 'META-INF/MANIFEST.MF' -d "$out/test-classes"
done
rm -f "$out/test-aar.jar"

# 2. sources
rm -rf "$out/src"
mkdir -p "$out/src"
excluded=$(cat "$root/build/excluded.txt" ${EXTRA_EXCLUDED:-} 2>/dev/null | grep -v '^\s*#' | sed 's/\s*|.*//' | sed '/^\s*$/d' || true)
(cd "$root/src/main/java" && find . -type f \( -name '*.kt' -o -name '*.java' \)) | sed 's|^\./||' | sort |
    grep -vxF -f <(printf '%s\n' $excluded | sed 's|^src/main/java/||') | while read -r f; do
        mkdir -p "$out/src/$(dirname "$f")"
        ln -s "$root/src/main/java/$f" "$out/src/$f"
    done

# 3. resources
packages=eu.velromex.library
res=()
[ -d "$root/src/main/res" ] && res+=(-S "$root/src/main/res")
for dir in "$out"/aar/*/; do
    if [ -d "$dir/res" ] && [ -s "$dir/R.txt" ]; then
        res+=(-S "$dir/res")
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
    fi
done
rm -rf "$out/generated-sources/r"
mkdir -p "$out/generated-sources/r" "$out/generated-test-resources/robolectric/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$root/src/main/AndroidManifest.xml" "${res[@]}" -I "$framework" \
    --extra-packages "$packages" -J "$out/generated-sources/r" -F "$out/resources.ap_"
# ColorStateListItem lost android:lStar (see build/aar_res.py); the AARs' code still reads its index: give it the
# index of the library's own lStar attribute, which the same code reads next.
grep -rl 'int ColorStateListItem_lStar = ' "$out/generated-sources/r" | xargs -r sed -i \
    's/\(public static final int ColorStateListItem\)_lStar = \([0-9]*\);/&\n        \1_android_lStar = \2;/'
cat > "$out/generated-test-resources/robolectric/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=eu.velromex.client
PROPS
