#!/usr/bin/env bash
# Called by pom.xml in generate-sources with the target folder. Unpacks the AARs that Maven copied
# (main ones onto target/classes, test ones onto target/test-classes), then compiles the app's
# resources with Debian's aapt against framework-res.apk: the libraries' R classes go to
# generated-sources/aapt and the resource package that Robolectric loads to resources.ap_. The app's
# own R is the committed src/main/java/com/quavoria/app/R.java, whose ids res/values/public.xml pins.
set -euo pipefail
target=$1
framework=/usr/share/android-framework-res/framework-res.apk
res_args=() packages=()

unpack() { # $1: aar subfolder, $2: where the classes go
  mkdir -p "$2"
  for aar in "$target/aar/$1"/*/*.aar; do
    [ -e "$aar" ] || continue
    dir="$target/aar-unpacked/$(basename "$aar" .aar)"
    rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
    if [ -f "$dir/classes.jar" ]; then (cd "$2" && jar xf "$dir/classes.jar"); fi
    if [ "$1" = main ] && [ -d "$dir/res" ]; then
      # This aapt rejects <id name=…/>; <item type="id" …/> says the same.
      find "$dir/res" -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
      res_args+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done
}
unpack main "$target/classes"
unpack test "$target/test-classes"

gen="$target/generated-sources/aapt"
rm -rf "$gen" && mkdir -p "$gen"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res_args[@]}" --extra-packages "$extra" -J "$gen" -F "$target/resources.ap_"
rm "$gen/com/quavoria/app/R.java"
