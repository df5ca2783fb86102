#!/usr/bin/env bash
# Runs in generate-sources: unpacks the support library AARs onto the class paths, makes R and the
# resource apk with Debian's aapt, and points Robolectric at them.
set -euo pipefail
cd "$(dirname "$0")"
target=target
rm -rf "$target/aars/unpacked" "$target/generated-sources/aapt"
mkdir -p "$target/aars/unpacked" "$target/generated-sources/aapt" "$target/classes" \
    "$target/test-classes/com/android/tools"

res_args=()
packages=()
for kind in main test; do
    [ "$kind" = main ] && classes="$target/classes" || classes="$target/test-classes"
    for aar in "$target/aars/$kind"/*.aar; do
        [ -e "$aar" ] || continue
        dir="$target/aars/unpacked/$(basename "$aar" .aar)"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -e "$jar" ] || continue
            # support-v4's classes.jar holds only META-INF: unzip then exits 11.
            unzip -qo "$jar" -x 'META-INF/*' -d "$classes" || [ $? -eq 11 ]
        done
        if [ "$kind" = main ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
            res_args+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res_args[@]}" -A src/main/assets \
    --extra-packages "$extra" \
    -J "$target/generated-sources/aapt" -F "$target/resources.ap_"

root=$(pwd)
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/$target/resources.ap_
android_custom_package=com.mivorio.dev689035.app719811
PROPS
