#!/bin/sh
# Builds R for the app's R packages and for every AAR that has resources, and the resource
# package that Robolectric loads (written to test_config.properties).
set -e
cd "$(dirname "$0")/.."
T=$(pwd)/target
APP_PACKAGES="com.mc.cpyr.mrhtq:app.weather:app.weather.client.main:app.weather.client.forecast:app.module.weather.city:com.weather.lib.ui:core.weather.app.future"
S=""
P="$APP_PACKAGES"
for d in "$T"/aars/*; do
  # The old support library is there for ARouter's runtime classes only; AndroidX has its resources.
  case "$(basename "$d")" in com.android.support.*) continue ;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt knows <item type="id">, not the newer <id> tag.
    r="$T/aar-res/$(basename "$d")"
    rm -rf "$r"; mkdir -p "$r"; cp -r "$d/res/." "$r"
    find "$r" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    S="$S -S $r"
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
  fi
done
mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res $S -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$P" -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOT
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_merged_assets=$(pwd)/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.nljandroidcm.ezcmctswifi
EOT
