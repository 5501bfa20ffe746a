#!/bin/bash
# Build step run by Maven (generate-sources): unpacks the AARs that dependency:copy-dependencies
# put in target/aar, compiles the app's and the libraries' resources with Debian's aapt into the
# R classes and target/resources.ap_, and tells Robolectric where they are.
set -euo pipefail
target=target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$target/aar-x" "$target/aar-res" "$target/generated-sources/r" "$target/test-libs"
mkdir -p "$target/aar-x" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/test-libs"

for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$target/aar-x/$name"
  case "$name" in
    # Test-only AARs that Robolectric brings.
    monitor|espresso-idling-resource) classes="$target/test-libs" ;;
    *) classes="$target/classes" ;;
  esac
  unzip -q -o "$target/aar-x/$name/classes.jar" -d "$classes"
done

# The libraries whose code reads their own R class. Their resources are rewritten for aapt v1 and
# framework-res of API 29.
packages=""
sources=(-S src/main/res)
for lib in glance-appwidget:androidx.glance.appwidget glance:androidx.glance core:androidx.core \
    core-remoteviews:androidx.core.remoteviews work-runtime:androidx.work \
    startup-runtime:androidx.startup; do
  name=${lib%%:*}
  packages="$packages${packages:+:}${lib#*:}"
  res="$target/aar-res/$name"
  mkdir -p "$res"
  cp -r "$target/aar-x/$name/res/." "$res"
  find "$res" -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#android:clipToOutline="[^"]*"##g' \
    -e 's#<item name="android:clipToOutline">[^<]*</item>##g' \
    -e 's#@android:dimen/system_app_widget_background_radius#16dp#g' \
    -e 's#@android:color/system_[a-z0-9_]*#\#FF808080#g' \
    -e 's#<attr name="android:lStar"/>##g' {} +
  sources+=(-S "$res")
done

aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  "${sources[@]}" -I "$framework" -J "$target/generated-sources/r" \
  --extra-packages "$packages" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$PWD/$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.theembraceapp
EOF
