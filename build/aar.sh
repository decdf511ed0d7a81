#!/usr/bin/env bash
# Run by Maven in generate-sources. Unpacks the AARs that maven-dependency-plugin copied to
# target/aar: their classes go to target/classes (test-only ones to target/test-classes), their
# res/ through Debian's aapt together with ours. R.java for the library and the AAR packages whose
# classes use their R goes to target/generated-sources/r; the example's run, with src/test/res,
# writes the R.java the tests compile against and the resource apk that Robolectric loads.
set -eu
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar/x" "$T/generated-sources/r" "$T/generated-test-sources/r"
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/generated-test-sources/r"

RES=() PKGS=()
for aar in "$T"/aar/test/*.aar; do
    name=$(basename "$aar" .aar)
    x=$T/aar/x/$name
    mkdir -p "$x" && unzip -qo "$aar" -d "$x"
    [ -f "$T/aar/main/$name.aar" ] && dest=$T/classes || dest=$T/test-classes
    [ -f "$x/classes.jar" ] && unzip -qo "$x/classes.jar" -d "$dest"
    [ "$dest" = "$T/classes" ] && [ -d "$x/res" ] || continue
    # aapt v1 rejects three forms that these AARs use: <id name=".."/>, a format on an android:
    # attr in a styleable, and @id/ references ahead of their @+id/ in layouts.
    find "$x/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    find "$x/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    RES+=(-S "$x/res")
    pkg=$(grep -o 'package="[^"]*"' "$x/AndroidManifest.xml" | cut -d'"' -f2)
    unzip -p "$x/classes.jar" 2>/dev/null | grep -aq "${pkg//.//}/R\\$" && PKGS+=("$pkg")
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")

aapt package -f -m --auto-add-overlay --non-constant-id -I "$FRAMEWORK" \
    -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
    --extra-packages "$EXTRA" -J "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --non-constant-id -I "$FRAMEWORK" \
    -M src/test/AndroidManifest.xml -S src/test/res -S src/main/res "${RES[@]}" \
    --extra-packages "com.lanbero.base:$EXTRA" -J "$T/generated-test-sources/r" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/test/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.lanbero.base.example
PROPS
