#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources): unpacks the AARs that dependency:copy-dependencies
# left in target/aar/{main,test}, puts their classes on the class path (target/classes; the test ones in target/aar/test-classes),
# and links the app's resources and assets with every AAR's resources through Debian's aapt. The R sources
# go to target/generated-sources/r, the resource apk to target/resources.ap_, and Robolectric is told where
# they are by com/android/tools/test_config.properties.
set -euo pipefail
framework=$1
target=$PWD/target
rm -rf "$target/aar/x" "$target/aar/test-classes" "$target/generated-sources/r"
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res=() packages=()
for scope in main test; do
    classes=$target/classes; [ $scope = test ] && classes=$target/aar/test-classes
    for aar in "$target"/aar/$scope/*.aar; do
        [ -e "$aar" ] || continue
        [ $scope = test ] && [ -e "$target/aar/main/$(basename "$aar")" ] && continue
        dir=$target/aar/x/$(basename "$aar" .aar)
        mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -qo "$jar" -d "$classes"
        done
        if [ -d "$dir/res" ]; then
            # aapt (v1) does not know aapt2's <id name="x"/> shorthand.
            find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
            res+=(-S "$dir/res")
        fi
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    done
done
app=$PWD/src/main
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -M "$app/AndroidManifest.xml" -S "$app/res" "${res[@]}" -A "$app/assets" -I "$framework" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$app/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.bralavel.ncertbookssolution
PROPS
