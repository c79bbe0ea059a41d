#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AARs that copy-dependencies put in
# <build dir>/aars, puts their classes on the class path (<build dir>/classes), and runs Debian's aapt over
# the app's and the libraries' resources to make the R classes and the resource apk that
# Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$(realpath -m "${1:-target}")
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
resdirs=() packages=()
for aar in "$T"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$T/aar-x/$name"
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$j" ] && (cd "$T/classes" && jar xf "$j")
    done
    rm -rf "$T/classes/META-INF"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # aapt 1 wants <item type="id"> and no format on redeclared android: attrs
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
            -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
            -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
            -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
        # ids used as @id/x that no values file declares (aapt wants them declared before use)
        used=$(grep -rhoE '"@id/[A-Za-z0-9_]+"' "$dir/res" | sed -E 's#"@id/(.*)"#\1#' | sort -u || true)
        defined=$(grep -rhoE 'type="id" name="[A-Za-z0-9_]+"' "$dir/res" \
            | sed -E 's#type="id" name="##; s#"##' | sort -u || true)
        missing=$(comm -23 <(echo "$used") <(echo "$defined") | grep . || true)
        if [ -n "$missing" ]; then
            mkdir -p "$dir/res/values"
            { echo '<resources>'; for id in $missing; do echo "<item type=\"id\" name=\"$id\"/>"; done
              echo '</resources>'; } > "$dir/res/values/forward_ids.xml"
        fi
        resdirs+=(-S "$dir/res")
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${resdirs[@]}" -A src/main/assets \
    --extra-packages "$extra" -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=dev.brimeria.peltarex
PROPS
