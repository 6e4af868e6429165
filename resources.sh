#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar (classes into target/classes), makes R for the app
# and each library package, and the resource apk with the manifest for Robolectric.
set -e
cd "$(dirname "$0")/target"
res="-S ../src/main/res" packages=
for aar in aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    unzip -qo "$dir/classes.jar" -d classes
    [ -d "$dir/res" ] && res="$res -S $dir/res"
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
mkdir -p generated-sources/r test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml $res --extra-packages "${packages#:}" \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/resources.ap_" "$(cd .. && pwd)/src/main/AndroidManifest.xml" \
    > test-classes/com/android/tools/test_config.properties
