#!/bin/bash
# Build step run by Maven (antrun, generate-sources) from the project folder: unpacks the AARs that
# maven-dependency-plugin copied to target/aar, puts their classes on the class path (target/classes,
# test AARs into target/test-classes), mends on the copy three resource forms Debian's aapt v1
# rejects, then runs aapt once: R.java into target/generated-sources/r, resources into target/resources.ap_.
set -euo pipefail
t=target x=target/aar-x
rm -rf "$x" && mkdir -p "$x" "$t/classes" "$t/test-classes" "$t/generated-sources/r"
res=()
for aar in "$t"/aar/main/*.aar "$t"/aar/test/*.aar; do
  d="$x/$(basename "$aar" .aar)" out="$t/classes"
  [[ $aar == */test/* ]] && out="$t/test-classes"
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out"; done
  [[ $out == "$t/classes" && -d $d/res ]] && res+=(-S "$d/res")
done
# <id name=".."/> -> <item type="id" .../>; no format on android: attrs; forward @id/ refs in layouts.
find "$x" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
  -e '/<attr [^>]*name="android:/ s# format="[^"]*"##' {} +
find "$x" -path '*/res/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
app=()
for r in src/main/res stubs/app/res; do [ -d "$r" ] && app+=(-S "$r"); done
# Library packages whose classes read their own R (not androidx.cardview: src/main/java has its R).
pk=androidx.appcompat:androidx.appcompat.resources:androidx.constraintlayout.widget:androidx.coordinatorlayout
pk=$pk:androidx.core:androidx.drawerlayout:androidx.fragment:androidx.lifecycle.runtime
pk=$pk:androidx.lifecycle.viewmodel:androidx.recyclerview:androidx.savedstate:androidx.transition
pk=$pk:androidx.viewpager2:com.google.android.material:com.bumptech.glide
pk=$pk:com.davemorrissey.labs.subscaleview:com.google.android.gms.common
pk=$pk:com.jem.rubberpicker:com.bhargavms.dotloader:com.smarteist.autoimageslider  # stand-ins
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${app[@]}" "${res[@]}" \
  --extra-packages "$pk" -J "$t/generated-sources/r" -F "$t/resources.ap_"
