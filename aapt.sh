#!/usr/bin/env bash
# Run by Maven at generate-sources. Maven puts no AAR on a class path, so this unpacks the AARs
# that maven-dependency-plugin copied, puts their classes in target/classes (test AARs in
# target/test-classes), and has Debian's aapt make R.java for the app and each library with
# resources, and target/resources.ap_, the resources package that Robolectric reads.
set -euo pipefail
cd target
mkdir -p aar classes test-classes generated-sources/r
res=() packages=()
for kind in main test; do
  classes=classes
  [ "$kind" = test ] && classes=test-classes
  for aar in aar-$kind/*.aar; do
    dir=aar/$(basename "$aar" .aar)
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
    if [ "$kind" = main ] && [ -d "$dir/res" ]; then
      res+=(-S "$dir/res")
      package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
      # androidx.cardview's R is the project's own, in src/main/java.
      [ "$package" = androidx.cardview ] || packages+=("$package")
    fi
  done
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J generated-sources/r -F resources.ap_
