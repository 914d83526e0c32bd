#!/bin/sh
# Puts the AARs' classes on the class paths and makes R for the app and every library package
# with Debian's aapt (Maven itself has no AAR support). Run by exec-maven-plugin from pom.xml.
set -e
T=target
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/generated-sources/r" "$T/classes" "$T/test-classes"
res=""
pkgs=""
for scope in main test; do
  [ "$scope" = main ] && dest="$T/classes" || dest="$T/test-classes"
  for aar in "$T/aars/$scope"/*.aar; do
    [ -f "$aar" ] || continue
    # the test folder repeats the compile-scope AARs: those are already on the class path
    [ "$scope" = test ] && [ -f "$T/aars/main/$(basename "$aar")" ] && continue
    d="$T/aar-x/$(basename "$aar" .aar)"
    mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      # an AAR may ship an empty classes.jar (unzip then exits 1 with a warning)
      [ -f "$jar" ] && { unzip -qo "$jar" -d "$dest" || [ $? -eq 1 ]; }
    done
    rm -f "$dest/META-INF/MANIFEST.MF"
    [ "$scope" = main ] || continue
    [ -d "$d/res" ] && res="$res -S $d/res"
    if [ -s "$d/R.txt" ]; then
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
      case ":$pkgs:" in *":$p:"*) ;; *) pkgs="${pkgs:+$pkgs:}$p" ;; esac
    fi
  done
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $res -A src/main/assets \
  --extra-packages "$pkgs" -J "$T/generated-sources/r" -F "$T/resources.ap_"
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/$T/resources.ap_
android_custom_package=com.dream.photoblendeditor
PROPS
